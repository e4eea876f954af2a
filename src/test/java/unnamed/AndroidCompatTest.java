/*
 * Robolectric tests for the static compatibility helpers: notification options and adaptive icons,
 * a cached instant-app check, file moves, receiver export flags, location accuracies, foreground
 * service starts and tooltips. Static caches and tooltip slots are reset before each test so no
 * test sees another's leftovers.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AndroidCompat.*;

import android.app.Application;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidCompatTest {
    /**
     * Gives each test a fresh temporary folder that is removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The helpers and the tooltip handler keep static state, so test order would otherwise change
     * outcomes.
     */
    @Before
    public void reset() {
        appContext = null;
        instantAppCache = null;
        TooltipHandler.pendingHandler = null;
        TooltipHandler.activeHandler = null;
    }

    /**
     * Builds one notification through every builder helper and checks each option on the built
     * notification.
     */
    @Test
    public void notificationOptions() {
        Notification.Builder b = newNotificationBuilder(app, "chan")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setBadgeIconType(Notification.BADGE_ICON_LARGE).setSettingsText("s");
        // The large badge icon type set above is expected to come back as none.
        disableBadgeIcon(b);
        setColorized(b, true);
        setGroupAlertBehavior(b, Notification.GROUP_ALERT_SUMMARY);
        // The settings text set above is expected to be cleared to null.
        clearSettingsText(b);
        setShortcutId(b, "sc");
        setTimeoutAfter(b, 500);
        Notification n = b.build();
        assertEquals("chan", n.getChannelId());
        assertEquals(Notification.BADGE_ICON_NONE, n.getBadgeIconType());
        assertTrue(n.extras.getBoolean(Notification.EXTRA_COLORIZED));
        assertEquals(Notification.GROUP_ALERT_SUMMARY, n.getGroupAlertBehavior());
        assertNull(n.getSettingsText());
        assertEquals("sc", n.getShortcutId());
        assertEquals(500, n.getTimeoutAfter());

        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(Icon.TYPE_ADAPTIVE_BITMAP, createAdaptiveIcon(bm).getType());
        RemoteInput.Builder rb = new RemoteInput.Builder("k");
        allowDataType(rb, "image/png");
        assertTrue(rb.build().getAllowedDataTypes().contains("image/png"));
    }

    /**
     * Checks that the instant-app answer is cached per application context and recomputed when
     * that context changes.
     */
    @Test
    public void instantAppCached() {
        appContext = app;
        instantAppCache = true;
        assertTrue(isInstantApp(app));
        // A wrapper that is its own application context, so it differs from the seeded one.
        Context other = new ContextWrapper(app) {
            public Context getApplicationContext() { return this; }
        };
        assertFalse(isInstantApp(other));
        // The new context is expected to replace the cached one, along with its false answer.
        assertSame(other, appContext);
        assertEquals(false, instantAppCache);
    }

    /**
     * Checks that a move replaces an existing target, and that moving a source that is gone
     * returns false.
     */
    @Test
    public void moveOverwrites() throws Exception {
        File src = tmp.newFile(), dst = tmp.newFile();
        Files.writeString(src.toPath(), "new");
        Files.writeString(dst.toPath(), "old");
        assertTrue(moveFile(src, dst));
        assertEquals("new", Files.readString(dst.toPath()));
        assertFalse(src.exists());
        assertFalse(moveFile(src, new File(tmp.getRoot(), "x")));
    }

    /**
     * Registers one receiver as not exported and one as exported, then checks the first one's flag
     * and that both receive.
     */
    @Test
    public void receivers() {
        int[] got = new int[2];
        registerReceiverNotExported(app, rec(got, 0), new IntentFilter("a"));
        registerReceiverExported(app, rec(got, 1), new IntentFilter("b"));
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        app.sendBroadcast(new Intent("a"));
        app.sendBroadcast(new Intent("b"));
        // Broadcasts are delivered on the main looper, which must be idled before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {1, 1}, got);
    }

    static BroadcastReceiver rec(int[] got, int i) {
        return new BroadcastReceiver() {
            public void onReceive(Context c, Intent in) { got[i]++; }
        };
    }

    /**
     * Checks the three location accuracies before and after they are set, then that a foreground
     * start is recorded.
     */
    @Test
    public void locationAndService() {
        Location l = new Location("gps");
        assertFalse(hasBearingAccuracy(l) || hasSpeedAccuracy(l) || hasVerticalAccuracy(l));
        l.setBearingAccuracyDegrees(1f);
        l.setSpeedAccuracyMetersPerSecond(2f);
        l.setVerticalAccuracyMeters(3f);
        assertTrue(hasBearingAccuracy(l) && hasSpeedAccuracy(l) && hasVerticalAccuracy(l));
        assertEquals(1f, getBearingAccuracyDegrees(l), 0);
        assertEquals(2f, getSpeedAccuracyMetersPerSecond(l), 0);
        assertEquals(3f, getVerticalAccuracyMeters(l), 0);

        Intent i = new Intent().setClassName(app, "x.Svc");
        startForegroundServiceCompat(app, i);
        assertEquals(i.getComponent(), shadowOf(app).getNextStartedService().getComponent());
    }

    /**
     * Checks the tooltip helper on the current SDK and then, with SDK_INT forced to 25, the
     * toast-based path.
     */
    @Test
    public void tooltip() {
        ImageView v = new ImageView(app);
        setTooltip(v, "tip");
        assertEquals("tip", v.getTooltipText());
        int sdk = Build.VERSION.SDK_INT;
        // Robolectric lets the test overwrite this static field; the finally block restores it for
        // later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            ImageView w = new ImageView(app);
            new FrameLayout(app).addView(w);
            setTooltip(w, "old");
            // At level 25 a long click is expected to be consumed and show a toast.
            assertTrue(w.performLongClick());
            assertEquals("old", ShadowToast.getTextOfLatestToast());
            MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, 0, 0, 0);
            // A mouse source makes the view route the event through its hover listener.
            e.setSource(InputDevice.SOURCE_MOUSE);
            w.dispatchGenericMotionEvent(e);
            assertNotNull(TooltipHandler.pendingHandler);
            // An empty text is expected to clear both tooltip slots and turn off long clicks.
            setTooltip(w, "");
            assertNull(TooltipHandler.pendingHandler);
            assertNull(TooltipHandler.activeHandler);
            assertFalse(w.isLongClickable());
            assertFalse(w.performLongClick());
            // A second hover then queues nothing, and only the toast from the long click was ever
            // shown.
            w.dispatchGenericMotionEvent(e);
            assertNull(TooltipHandler.pendingHandler);
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
