package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

/** Routes the key events of one activity; an event that no responder handled goes back to it. */
public final class KeyEventRouter {
    public final Activity activity;

    public KeyEventRouter(Activity activity) {
        this.activity = activity;
    }

    public void redispatch(KeyEvent event) {
        activity.dispatchKeyEvent(event);
    }
}
