/*
 * Converts one value to and from JSON through the reader and writer types.
 */
package unnamed;

public abstract class ValueAdapter {
    public abstract Object read(ValueReader reader);

    public abstract void write(ValueWriter writer, Object value);
}
