package unnamed;

/** The state of a job that has no nodes. */
public final class EmptyState implements IncompleteState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public StateNodeList getList() {
        return null;
    }
}
