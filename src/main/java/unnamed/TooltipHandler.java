/*
 * Shows a view's tooltip text as a short toast: a long click shows it at once, and a hover enter
 * schedules it after the long-press timeout. Two static slots are shared by all handlers, the one
 * whose showing is queued and the one whose toast is up, and each new one replaces the last. Hover
 * exit unqueues and hides.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

/**
 * Shows a view's tooltip text below API 26: on long click, and when the pointer hovers over the
 * view for the long-press timeout.
 */
public final class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener {
    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;

    public final View anchor;
    public final CharSequence text;
    /**
     * One stored instance, so removeCallbacks can match the exact runnable that postDelayed
     * queued.
     */
    public final Runnable showRunnable = this::show;
    public Toast toast;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    // Cancels the scheduled showing of the pending handler and schedules that of the given one.
    public static void setPendingHandler(TooltipHandler handler) {
        if (pendingHandler != null) {
            pendingHandler.anchor.removeCallbacks(pendingHandler.showRunnable);
        }
        pendingHandler = handler;
        if (handler != null) {
            handler.anchor.postDelayed(handler.showRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    public void show() {
        if (activeHandler != null) {
            activeHandler.hide();
        }
        // A queued showing that fires empties the pending slot, since nothing is left to cancel.
        if (pendingHandler == this) {
            pendingHandler = null;
        }
        toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        activeHandler = this;
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Leaves the active slot alone if another handler already holds it.
        if (activeHandler == this) {
            activeHandler = null;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        show();
        return true;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            setPendingHandler(this);
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            setPendingHandler(null);
            hide();
        }
        // Returns false so the view's own hover handling still runs.
        return false;
    }
}
