/*
 * Callback interface that is handed a finished PendingTask to read its outcome.
 */
package unnamed;

public interface CompleteListener {
    void onLocationResult(PendingTask task);
}
