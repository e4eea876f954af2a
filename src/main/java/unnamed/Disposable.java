/*
 * Contract for an object that can be removed with one no-argument call.
 */
package unnamed;

public interface Disposable {
    void remove();
}
