/*
 * Immutable holder that keeps one method result for a callback to answer through.
 */
package unnamed;

public final class ResultHolder {
    public final MethodResult result;

    public ResultHolder(MethodResult result) {
        this.result = result;
    }
}
