/*
 * Callback that is told about a failure through the exception itself.
 */
package unnamed;

public interface FailureListener {
    void onError(Exception exc);
}
