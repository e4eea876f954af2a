/*
 * Immutable parameters of one page load: the page request, a delay in seconds before loading, and
 * extra options.
 */
package unnamed;

public final class LoadParams {
    public final PageRequest request;
    public final double delay;
    public final Object options;

    public LoadParams(PageRequest request, double delay, Object options) {
        this.request = request;
        this.delay = delay;
        this.options = options;
    }
}
