/*
 * Immutable request for one page, given by its text, which ClientProvider opens as a URL.
 */
package unnamed;

public final class PageRequest {
    public final String text;

    public PageRequest(String text) {
        this.text = text;
    }
}
