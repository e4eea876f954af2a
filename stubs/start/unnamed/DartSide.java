package unnamed;

import android.content.ContentValues;
import android.net.Uri;

import com.blackseanavi.mobile.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the app's Dart side, for the README's start command: it launches MainActivity under
 * Robolectric, its host here, and sends it the method calls of -Dcalls ("method key=value ...",
 * separated by ';') as the Dart side would, printing each reply. The device's media store holds
 * two sounds, and every sound plays.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void start() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        for (String title : new String[] {"Chime", "Siren"}) {
            ContentValues sound = new ContentValues();
            sound.put("title", title);
            sound.put("is_notification", 1);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(Uri.parse("content://media/internal/audio/media"), sound);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            Map<String, Object> arguments = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                arguments.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            System.out.println(call.trim() + " -> " + activity.engine.invokeMethod(MainActivity.CHANNEL, words[0], arguments));
        }
    }
}
