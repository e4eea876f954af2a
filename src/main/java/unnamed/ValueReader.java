/*
 * Gson's streaming JSON reader under this code's own type name, adding nothing.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class ValueReader extends JsonReader {
    public ValueReader(Reader in) {
        super(in);
    }
}
