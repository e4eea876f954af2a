/*
 * Robolectric tests that drive MainActivity through its native channel: playing sounds by URI and
 * preset, stopping them, opening a link in a browser, listing notification sounds, and the
 * not-implemented reply. Setup installs a media provider, gives every media file a short length
 * and sets the ring and notification volumes to 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;

import com.blackseanavi.mobile.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        // Registers a content provider under the media authority so sound URIs and inserts resolve
        // here.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        for (int stream : new int[] {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION}) {
            audio.setStreamVolume(stream, 5, 0);
        }
    }

    /**
     * Pairs arguments as key then value; an odd count makes arguments[i + 1] go out of bounds.
     */
    FlutterEngine.Reply call(String method, Object... arguments) {
        Map<Object, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < arguments.length; i += 2) {
            map.put(arguments[i], arguments[i + 1]);
        }
        return activity.engine.invokeMethod(MainActivity.CHANNEL, method, map);
    }

    void addSound(String title) {
        ContentValues sound = new ContentValues();
        sound.put("title", title);
        // Marked as a notification sound; the title may be null for an untitled entry.
        sound.put("is_notification", 1);
        activity.getContentResolver().insert(Uri.parse("content://media/internal/audio/media"), sound);
    }

    @Test
    public void playUriPlaysTheGivenSoundAndAnEmptyUriOnlyStops() {
        assertEquals(true, call("playUri", "uri", "content://media/internal/audio/media/7").result);
        assertTrue(activity.ringtone.isPlaying());
        // An empty URI is expected to stop the current sound and still answer true.
        assertEquals(true, call("playUri", "uri", "").result);
        assertFalse(activity.ringtone.isPlaying());
    }

    @Test
    public void openBrowserTriesTheDefaultHandlerThenNamedBrowsers() {
        String page = "https://example.org/pay";
        String samsung = "com.sec.android.app.sbrowser";
        // Starting an activity now fails when nothing resolves the intent, so the first real link
        // gets BROWSER_ERROR.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("INVALID_URL", call("openBrowser", "url", "").errorCode);
        assertEquals("BROWSER_ERROR", call("openBrowser", "url", page).errorCode);
        ResolveInfo samsungBrowser = new ResolveInfo();
        samsungBrowser.activityInfo = new ActivityInfo();
        samsungBrowser.activityInfo.packageName = samsung;
        samsungBrowser.activityInfo.name = "Browser";
        // Registers a browser for this exact package-bound view intent, which the next call should
        // start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)).setPackage(samsung), samsungBrowser);
        assertEquals(true, call("openBrowser", "url", page).result);
        assertEquals(samsung, shadowOf(activity).getNextStartedActivity().getPackage());
        // Then a generic https viewer is added, and the call is expected to start an intent with
        // no package.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertEquals(true, call("openBrowser", "url", page).result);
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void getRingtonesListsSoundsWithATitle() {
        addSound("Chime");
        addSound(null);
        addSound("Bell");
        // Untitled sounds are expected to be left out: Bell, id 3, comes before Chime, id 1, each
        // with its URI.
        List<?> sounds = (List<?>) call("getRingtones").result;
        assertEquals("[{id=3, title=Bell, uri=content://media/internal/audio/media/3},"
                + " {id=1, title=Chime, uri=content://media/internal/audio/media/1}]", sounds.toString());
    }

    @Test
    public void playPresetPlaysToneSilenceOrDefaultSound() {
        // The alarm preset is expected to play one tone whose type and 1200 ms length are checked.
        assertEquals(true, call("playPreset", "key", "alarm").result);
        ShadowToneGenerator.Tone tone = ShadowToneGenerator.getPlayedTones().get(0);
        assertEquals(92, tone.type());
        assertEquals(1200, tone.duration().toMillis());
        // The none preset plays nothing and leaves both sound fields null.
        assertEquals(true, call("playPreset", "key", "none").result);
        assertNull(activity.toneGenerator);
        assertNull(activity.ringtone);
        // With no key, the default sound is expected to play through the ringtone.
        assertEquals(true, call("playPreset").result);
        assertTrue(activity.ringtone.isPlaying());
    }

    @Test
    public void stopSoundStopsRingtoneAndTone() {
        call("playPreset", "key", "chime");
        call("playPreset", "key", "beep");
        // After two presets, stopping should leave the ringtone idle and the tone generator field
        // null.
        assertEquals(true, call("stopSound").result);
        assertFalse(activity.ringtone.isPlaying());
        assertNull(activity.toneGenerator);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method name the handler does not know should get the not-implemented reply.
        assertTrue(call("vibrate").notImplemented);
    }
}
