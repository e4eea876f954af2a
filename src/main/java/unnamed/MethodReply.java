/*
 * A call's answer: a value, an error with code and message, or not-implemented.
 */
package unnamed;

public interface MethodReply extends MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
