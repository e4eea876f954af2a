/*
 * A list node that can also stand as a job's incomplete state and be disposed; subclasses supply
 * handle and shouldHandleCancelling. remove acts on whatever the job state holds at that moment.
 * If the state is this node, it swaps in the shared empty-active value. If the state owns a list,
 * it marks this node's next link as removed and calls finishRemoval on the successor. The job
 * field must be set before remove, getJob, getParent or toString runs.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNode extends ListNode implements Disposable, IncompleteState {
    public JobBase job;

    /**
     * A node standing alone as the job state carries no list, so this returns null. remove tests
     * for JobNode before it consults getList.
     */
    @Override
    public final StateNodeList getList() {
        return null;
    }

    // Detaches this node: either clears the job state if it points here, or unlinks it from the list.
    @Override
    public final void remove() {
        JobBase job = getJob();
        while (true) {
            Object state = job.getState();
            // For any other state, unlinking is needed only when the state is incomplete and owns
            // a list; otherwise there is nothing to do.
            if (!(state instanceof JobNode)) {
                if (state instanceof IncompleteState && ((IncompleteState) state).getList() != null) {
                    while (true) {
                        Object next = getNext();
                        // A RemovedMarker in next means the node is already removed, and a node
                        // pointing at itself is not linked into any list. Either case ends the
                        // call.
                        if (next instanceof RemovedMarker) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        ListNode nextNode = (ListNode) next;
                        Unsafe unsafe = UnsafeAccess.unsafe;
                        long removedOffset = ListNode.removedRefOffset;
                        RemovedMarker removed = (RemovedMarker) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (removed == null) {
                            removed = new RemovedMarker(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedOffset, removed);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        do {
                            casUnsafe = UnsafeAccess.unsafe;
                            nextOffset = ListNode.nextOffset;
                            // Swings this node's next from the successor to the marker; on success
                            // the successor's finishRemoval completes the work. The CAS retries
                            // while next still holds that successor; otherwise the inner loop
                            // rereads next.
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.finishRemoval();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            if (state != this) {
                return;
            }
            EmptyState emptyState = CoroutineSupport.emptyActive;
            Unsafe unsafe;
            long stateOffset;
            do {
                unsafe = UnsafeAccess.unsafe;
                stateOffset = JobBase.stateOffset;
                // Swaps this node out of the job state for the shared empty-active value. If the
                // state changed in the meantime, the outer loop examines the new state.
                if (unsafe.compareAndSwapObject(job, stateOffset, state, emptyState)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, stateOffset) == state);
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    public JobBase getParent() {
        return getJob();
    }

    public final JobBase getJob() {
        JobBase current = this.job;
        if (current != null) {
            return current;
        }
        // throwUninitialized reports the unset field. The throw null after it lets the method end
        // without returning a value.
        KotlinErrors.throwUninitialized("job");
        throw null;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + CoroutineSupport.hexAddress(this) + "[job@" + CoroutineSupport.hexAddress(getJob()) + ']';
    }

    public abstract boolean shouldHandleCancelling();

    public abstract void handle(Throwable cause);
}
