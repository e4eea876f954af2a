/*
 * A named method call with an optional argument map; argument looks up one key and gives null when
 * there is no map.
 */
package unnamed;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Map<?, ?> arguments;

    public MethodCall(String method, Map<?, ?> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
