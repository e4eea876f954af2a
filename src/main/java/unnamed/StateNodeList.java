package unnamed;

/** The head of a job's list of nodes. */
public final class StateNodeList extends ListNode implements IncompleteState {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public StateNodeList getList() {
        return this;
    }
}
