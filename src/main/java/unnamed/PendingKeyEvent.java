package unnamed;

/** One platform key event that waits for the answers of its responders. */
public final class PendingKeyEvent {
    public final Object event;
    public final Object dispatcher;
    public int unrepliedCount;
    public boolean handled;

    public PendingKeyEvent(Object event, int unrepliedCount, Object dispatcher) {
        this.event = event;
        this.unrepliedCount = unrepliedCount;
        this.dispatcher = dispatcher;
    }
}
