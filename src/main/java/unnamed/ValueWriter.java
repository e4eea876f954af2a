/*
 * Gson's streaming JSON writer under this code's own type name, adding nothing.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class ValueWriter extends JsonWriter {
    public ValueWriter(Writer out) {
        super(out);
    }
}
