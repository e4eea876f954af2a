/*
 * Immutable bundle of what one page load needs: the load parameters, an opaque tag and an attempt
 * number.
 */
package unnamed;

public final class FetchRequest {
    public final LoadParams params;
    public final Object tag;
    public final int attempt;

    public FetchRequest(LoadParams params, Object tag, int attempt) {
        this.params = params;
        this.tag = tag;
        this.attempt = attempt;
    }
}
