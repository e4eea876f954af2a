/*
 * Tests the location callbacks made by PluginCallbackHandler: a failed last-location request is
 * reported as code 2, and a settings check answers whether any location provider is usable, or
 * replies with code 3's error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationCallbacksTest {
    @Test
    public void lastKnownLocationFailureIsReportedAsCode2() {
        int[] reported = {0};
        new PluginCallbackHandler(1, (ErrorCallback) code -> reported[0] = code).onError(new Exception("no fix"));
        assertEquals(2, reported[0]);
    }

    /**
     * Runs one settings check; a null states argument gives a task with no response at all.
     */
    FlutterEngine.Reply settingsCheck(boolean successful, SettingsStates states) {
        FlutterEngine.Reply reply = new FlutterEngine.Reply();
        SettingsResponse response = states == null ? null : new SettingsResponse(new SettingsResult(states));
        new PluginCallbackHandler(2, new ResultHolder(reply)).onLocationResult(new PendingTask(successful, response));
        return reply;
    }

    @Test
    public void settingsCheckRepliesWhetherGpsOrNetworkIsUsable() {
        assertEquals(true, settingsCheck(true, new SettingsStates(true, false)).result);
        assertEquals(true, settingsCheck(true, new SettingsStates(false, true)).result);
        // Only when both GPS and network are unusable is the answer false.
        assertEquals(false, settingsCheck(true, new SettingsStates(false, false)).result);
    }

    @Test
    public void failedOrEmptySettingsCheckRepliesCode3Once() {
        // A failed task is expected to give code 3 even when both providers are usable, with no
        // result value.
        FlutterEngine.Reply failed = settingsCheck(false, new SettingsStates(true, true));
        assertEquals(ErrorCodes.toCode(3), failed.errorCode);
        assertEquals(ErrorCodes.toDescription(3), failed.errorMessage);
        assertNull(failed.result);
        assertEquals(ErrorCodes.toCode(3), settingsCheck(true, null).errorCode);
    }
}
