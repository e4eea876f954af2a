/*
 * Tests the callbacks that gather responder answers for one key event awaited by two responders.
 * The event goes back to the activity only once every responder has answered and none handled it;
 * a second completion from the same callback is logged under IllegalState and not counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyEventCallbackTest {
    /**
     * Records and consumes every key down, so a redispatched event can be seen.
     */
    public static class KeyActivity extends Activity {
        public final List<KeyEvent> seen = new ArrayList<>();

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            seen.add(event);
            return true;
        }
    }

    KeyActivity activity;
    PendingKeyEvent pending;
    KeyEventCallback first;
    KeyEventCallback second;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(KeyActivity.class).setup().get();
        // Two responders still to answer, and a router back to this activity.
        pending = new PendingKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), 2, new KeyEventRouter(activity));
        first = new KeyEventCallback(pending);
        second = new KeyEventCallback(pending);
    }

    /**
     * Delivers a reply through two nested PluginCallbackHandler objects, built with 3 and 4.
     */
    void answer(KeyEventCallback callback, Object reply) {
        new PluginCallbackHandler(3, new PluginCallbackHandler(4, callback)).onKeyEventHandled(reply);
    }

    @Test
    public void unhandledEventGoesBackToThePlatformAfterEveryAnswer() {
        // An empty reply and a null reply are both expected to count as not handled.
        answer(first, new JSONObject());
        assertTrue(activity.seen.isEmpty());
        answer(second, null);
        assertEquals(List.of(pending.event), activity.seen);
    }

    @Test
    public void handledEventStaysWithTheResponders() throws JSONException {
        // One true answer is enough; a later false must not undo it.
        answer(first, new JSONObject().put("handled", true));
        answer(second, new JSONObject().put("handled", false));
        assertTrue(pending.handled);
        assertTrue(activity.seen.isEmpty());
    }

    @Test
    public void secondCompletionIsReportedAndIgnored() {
        first.complete(false);
        first.complete(false);
        assertEquals(1, pending.unrepliedCount);
        assertFalse(ShadowLog.getLogsForTag("IllegalState").isEmpty());
        assertTrue(activity.seen.isEmpty());
    }
}
