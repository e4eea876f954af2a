/*
 * Tests that DelegatingAdapter hands reads and writes to the adapter in its delegate field, and
 * throws IllegalStateException for both when that field is unset. A small string adapter serves as
 * the delegate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import org.junit.Test;

public class DelegatingAdapterTest {
    /**
     * Reads and writes one JSON string; checked IOExceptions are rethrown unchecked because the
     * adapter methods declare none.
     */
    static class StringAdapter extends ValueAdapter {
        @Override
        public Object read(ValueReader reader) {
            try {
                return reader.nextString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void write(ValueWriter writer, Object obj) {
            try {
                writer.value((String) obj);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    public void readAndWriteGoThroughTheDelegate() {
        DelegatingAdapter adapter = new DelegatingAdapter();
        adapter.delegate = new StringAdapter();
        // The quoted JSON text is expected to come back as the bare string.
        assertEquals("Odesa", adapter.read(new ValueReader(new StringReader("\"Odesa\""))));
        StringWriter out = new StringWriter();
        adapter.write(new ValueWriter(out), "Varna");
        // Writing a string is expected to produce it with JSON quotes.
        assertEquals("\"Varna\"", out.toString());
    }

    @Test
    public void readAndWriteThrowWithoutADelegate() {
        DelegatingAdapter adapter = new DelegatingAdapter();
        assertThrows(IllegalStateException.class, () -> adapter.read(new ValueReader(new StringReader("1"))));
        assertThrows(IllegalStateException.class, () -> adapter.write(new ValueWriter(new StringWriter()), "1"));
    }
}
