package unnamed;

/** A finished task of the location service: whether it succeeded, and its result. */
public final class PendingTask {
    public final boolean successful;
    public final Object result;

    public PendingTask(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }
}
