/*
 * Records one responder's answer to a PendingKeyEvent. complete updates the count and handled flag
 * shared on that event, and may hand the event back to its KeyEventRouter.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventCallback {
    public final Object owner;
    public boolean called;

    public KeyEventCallback(PendingKeyEvent pendingEvent) {
        this.owner = pendingEvent;
        this.called = false;
    }

    /**
     * A second call only reports an illegal state and changes nothing. Example: with
     * unrepliedCount 2 and replies false then false, the count goes 2→1 then 1→0 with handled
     * still false, so the event is redispatched. A true from either reply blocks that.
     */
    public void complete(boolean handled) {
        if (this.called) {
            StateErrors.reportIllegalState("The onKeyEventHandledCallback should be called exactly once.");
            return;
        }
        this.called = true;
        PendingKeyEvent pendingEvent = (PendingKeyEvent) this.owner;
        int remaining = pendingEvent.unrepliedCount - 1;
        pendingEvent.unrepliedCount = remaining;
        pendingEvent.handled |= handled;
        // Once every responder has answered and none handled the event, send it back to the platform.
        if (remaining == 0 && !pendingEvent.handled) {
            ((KeyEventRouter) pendingEvent.dispatcher).redispatch((KeyEvent) pendingEvent.event);
        }
    }

    /**
     * Passing called as true makes any later complete only report the illegal state.
     */
    public KeyEventCallback(String owner, boolean called) {
        this.owner = owner;
        this.called = called;
    }
}
