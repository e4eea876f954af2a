/*
 * Forwards value reading and writing to a ValueAdapter assigned later through the public delegate
 * field, so it can be handed out before that adapter exists. While delegate is null, read and
 * write each throw IllegalStateException.
 */
package unnamed;

public final class DelegatingAdapter extends ValueAdapter {
    public ValueAdapter delegate;

    @Override
    public final Object read(ValueReader reader) {
        ValueAdapter adapter = this.delegate;
        if (adapter != null) {
            return adapter.read(reader);
        }
        throw new IllegalStateException();
    }

    @Override
    public final void write(ValueWriter writer, Object value) {
        ValueAdapter adapter = this.delegate;
        if (adapter != null) {
            adapter.write(writer, value);
        } else {
            throw new IllegalStateException();
        }
    }
}
