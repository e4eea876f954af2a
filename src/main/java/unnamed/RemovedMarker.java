package unnamed;

/** Stands in the next of a removed node and refers to its successor. */
public final class RemovedMarker {
    public final ListNode ref;

    public RemovedMarker(ListNode ref) {
        this.ref = ref;
    }
}
