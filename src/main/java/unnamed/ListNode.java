package unnamed;

/**
 * A node of a doubly linked list that is changed with compare-and-swap. A new node points to
 * itself. A removed node's next is a RemovedMarker that refers to its successor.
 */
public class ListNode {
    public static final long nextOffset;
    public static final long prevOffset;
    public static final long removedRefOffset;

    public volatile Object next = this;
    public volatile Object prev = this;
    public volatile Object removedRef;

    static {
        try {
            nextOffset = UnsafeAccess.unsafe.objectFieldOffset(ListNode.class.getDeclaredField("next"));
            prevOffset = UnsafeAccess.unsafe.objectFieldOffset(ListNode.class.getDeclaredField("prev"));
            removedRefOffset = UnsafeAccess.unsafe.objectFieldOffset(ListNode.class.getDeclaredField("removedRef"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final Object getNext() {
        return next;
    }

    // Called on the successor of a node that was just marked removed: the removed node's
    // predecessor is linked to this node, and this node's prev to that predecessor.
    public final void finishRemoval() {
        while (true) {
            ListNode removed = (ListNode) prev;
            if (!(removed.next instanceof RemovedMarker)) {
                return;
            }
            ListNode pred = (ListNode) removed.prev;
            if (UnsafeAccess.unsafe.compareAndSwapObject(this, prevOffset, removed, pred)) {
                UnsafeAccess.unsafe.compareAndSwapObject(pred, nextOffset, removed, this);
                return;
            }
        }
    }
}
