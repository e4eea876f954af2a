/*
 * Serves four callback roles in one class, each method casting target to the type its role needs,
 * so an instance works only for the role its target fits. Location failures become code 2 on an
 * ErrorCallback, and a location-settings task becomes a true, false or error reply. A key-event
 * channel reply is unpacked from JSON and passed to a KeyEventCallback through a nested handler.
 * Channel method calls play, list and stop sounds or open a link for a MainActivity. The
 * activity's ringtone and toneGenerator fields carry the current sound between calls.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.util.Log;

import com.blackseanavi.mobile.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginCallbackHandler implements FailureListener, CompleteListener, ReplyHandler, MethodCallHandler {
    public final int kind;
    /**
     * Its type depends on the role. It is an ErrorCallback, a ResultHolder, another
     * PluginCallbackHandler whose own target is a KeyEventCallback, or a MainActivity.
     */
    public final Object target;

    public PluginCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The exception is neither logged nor passed on; the callback always receives code 2.
     */
    @Override
    public final void onError(Exception exc) {
        ErrorCallback callback = (ErrorCallback) this.target;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        callback.onError(2);
    }

    /**
     * A failed task and a null result both reply with error code 3 through ErrorCodes, and
     * response.result must be non-null past that check. Otherwise the reply is true when GPS or
     * network is usable. Example: gpsUsable false with networkUsable true gives true, and null
     * states give false.
     */
    @Override
    public final void onLocationResult(PendingTask task) {
        MethodReply reply = (MethodReply) ((ResultHolder) this.target).result;
        if (!task.isSuccessful()) {
            reply.error(ErrorCodes.toCode(3), ErrorCodes.toDescription(3), null);
            return;
        }
        SettingsResponse response = (SettingsResponse) task.getResult();
        if (response == null) {
            reply.error(ErrorCodes.toCode(3), ErrorCodes.toDescription(3), null);
            return;
        }
        SettingsStates states = response.result.states;
        boolean gpsUsable = states != null && states.gpsUsable;
        boolean networkUsable = states != null && states.networkUsable;
        reply.success(Boolean.valueOf(gpsUsable || networkUsable));
    }

    /**
     * A null reply counts as not handled. A reply lacking a boolean handled entry throws
     * JSONException, which is logged and also counts as not handled. Either way complete runs once
     * per reply.
     */
    @Override
    public final void onKeyEventHandled(Object reply) {
        PluginCallbackHandler pluginCallbackHandler = (PluginCallbackHandler) this.target;
        boolean handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                handled = false;
            }
        }
        ((KeyEventCallback) pluginCallbackHandler.target).complete(handled);
    }

    /**
     * Every matched case replies and returns, so notImplemented is reached only for method names
     * no case matches. Failures inside a case mostly reply with a false success rather than an
     * error.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        MainActivity activity = (MainActivity) this.target;
        String method = call.method;
        switch (method) {
            // The previous ringtone is stopped first, so a missing or empty uri just silences it
            // and still replies true. A running tone generator is left playing. A null ringtone
            // from getRingtone plays nothing but still replies true, and any exception replies
            // false.
            case "playUri":
                String uriArgument = (String) call.argument("uri");
                try {
                    Ringtone ringtone = activity.ringtone;
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (uriArgument != null && uriArgument.length() != 0) {
                        Uri parsedUri = Uri.parse(uriArgument);
                        activity.ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), parsedUri);
                        Ringtone newRingtone = activity.ringtone;
                        if (newRingtone != null) {
                            newRingtone.play();
                        }
                    }
                    ((MethodReply) result).success(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    ((MethodReply) result).success(Boolean.FALSE);
                    return;
                }
            // A missing or empty url is the only input answered with INVALID_URL.
            case "openBrowser":
                String url = (String) call.argument("url");
                if (url == null || url.length() == 0) {
                    ((MethodReply) result).error("INVALID_URL", "URL is empty", null);
                    return;
                }
                Log.i("BSN_PAY", "openBrowser invoked with: " + url);
                Uri uri = Uri.parse(url);
                // Attempts run in order: a plain VIEW intent, then three fixed browser packages,
                // each tried only while launched is still false. The first startActivity that does
                // not throw wins, and every attempt sets NEW_TASK and CLEAR_TOP.
                boolean launched = false;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    launched = true;
                    Log.i("BSN_PAY", "Started default browser intent successfully");
                } catch (Exception e) {
                    Log.w("BSN_PAY", "Default browser launch failed: " + e.getMessage());
                }
                if (!launched) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Naming a package limits the intent to that app. If that app is absent,
                        // startActivity throws and the catch moves on to the next attempt.
                        intent.setPackage("com.android.chrome");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        launched = true;
                        Log.i("BSN_PAY", "Started Chrome activity successfully");
                    } catch (Exception e) {
                        Log.w("BSN_PAY", "Chrome launch failed: " + e.getMessage());
                    }
                }
                if (!launched) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.sec.android.app.sbrowser");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        launched = true;
                        Log.i("BSN_PAY", "Started Samsung browser successfully");
                    } catch (Exception e) {
                        Log.w("BSN_PAY", "Samsung browser launch failed: " + e.getMessage());
                    }
                }
                if (!launched) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.opera.browser");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        launched = true;
                        Log.i("BSN_PAY", "Started Opera browser successfully");
                    } catch (Exception e) {
                        Log.w("BSN_PAY", "Opera browser launch failed: " + e.getMessage());
                    }
                }
                // launched is only true when some attempt started, so this replies true.
                if (launched) {
                    ((MethodReply) result).success(Boolean.valueOf(launched));
                    return;
                }
                // Last resort: let the user pick any app that can open the link.
                try {
                    // The reply is true once the chooser starts, whatever the user then picks or
                    // cancels. Only a failure to start it gives BROWSER_ERROR with the exception
                    // message.
                    Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Оплата WayForPay");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chooser);
                    Log.i("BSN_PAY", "Started Chooser successfully");
                } catch (Exception e) {
                    Log.e("BSN_PAY", "Chooser failed: " + e.getMessage());
                    ((MethodReply) result).error("BROWSER_ERROR", e.getMessage(), null);
                    return;
                }
                ((MethodReply) result).success(Boolean.TRUE);
                return;
            // Returns notification and alarm sounds as maps whose keys are id, title and uri, kept
            // in that order by LinkedHashMap. Any exception replies with an empty list as success,
            // not an error.
            case "getRingtones":
                try {
                    List<Map<Object, Object>> ringtones = new ArrayList<>();
                    RingtoneManager ringtoneManager = new RingtoneManager(activity);
                    // The two type flags are ORed so both kinds come from one cursor.
                    ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION | RingtoneManager.TYPE_ALARM);
                    Cursor cursor = ringtoneManager.getCursor();
                    while (cursor.moveToNext()) {
                        String titleColumn = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                        // getRingtoneUri reads the cursor's current position, so it must run
                        // before the cursor moves on.
                        Uri ringtoneUri = ringtoneManager.getRingtoneUri(cursor.getPosition());
                        String uriStr = ringtoneUri != null ? ringtoneUri.toString() : null;
                        // A null uri becomes empty so the length test below drops the row.
                        if (uriStr == null) {
                            uriStr = "";
                        }
                        String idColumn = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                        // Rows with an empty uri, or a null or empty title, are skipped; the id in
                        // a kept row may still be null.
                        if (uriStr.length() > 0) {
                            if (titleColumn != null && titleColumn.length() != 0) {
                                ValuePair[] pairs = {new ValuePair("id", idColumn), new ValuePair("title", titleColumn), new ValuePair("uri", uriStr)};
                                // The map is sized through MapSizing for three entries and filled
                                // in pair order.
                                Map<Object, Object> entry = new LinkedHashMap<>(MapSizing.capacityFor(3));
                                for (int i = 0; i < 3; i++) {
                                    ValuePair pair = pairs[i];
                                    entry.put(pair.first, pair.second);
                                }
                                ringtones.add(entry);
                            }
                        }
                    }
                    ((MethodReply) result).success(ringtones);
                    return;
                } catch (Exception e) {
                    ((MethodReply) result).success(EmptyItemList.INSTANCE);
                    return;
                }
            // A missing key is treated as default, the plain notification sound.
            case "playPreset":
                String presetKey = (String) call.argument("key");
                if (presetKey == null) {
                    presetKey = "default";
                }
                // Both sound sources are stopped before a preset is chosen, and toneGenerator is
                // cleared after release so no later call reuses a released generator. The ringtone
                // field keeps its old value when a tone preset follows. Any exception here replies
                // with a false success, never an error.
                try {
                    Ringtone ringtone = activity.ringtone;
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    ToneGenerator toneGenerator = activity.toneGenerator;
                    if (toneGenerator != null) {
                        toneGenerator.stopTone();
                        toneGenerator.release();
                    }
                    activity.toneGenerator = null;
                    // default, chime and unknown keys play the default notification ringtone, and
                    // none stays silent after the teardown above. The rest build a ToneGenerator
                    // at maximum volume on the alarm or notification stream and play one tone for
                    // a fixed number of milliseconds. Example: alarm uses the alarm stream for
                    // 1200 ms, and pulse the notification stream for 400 ms.
                    switch (presetKey) {
                        case "default":
                            Uri uriDefault = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            activity.ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uriDefault);
                            Ringtone ringtoneDefault = activity.ringtone;
                            if (ringtoneDefault != null) {
                                ringtoneDefault.play();
                            }
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "none":
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "alarm":
                            // A ToneGenerator that cannot be created throws, which reaches the
                            // catch below and replies false.
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 1200);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "chime":
                            Uri uriChime = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            activity.ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uriChime);
                            Ringtone ringtoneChime = activity.ringtone;
                            if (ringtoneChime != null) {
                                ringtoneChime.play();
                            }
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "pulse":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 400);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "radar":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_NETWORK_LITE, 800);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "bell":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 600);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "horn":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_CDMA_NETWORK_USA_RINGBACK, 800);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "beep":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 500);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        case "critical":
                            activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                            activity.toneGenerator.startTone(ToneGenerator.TONE_CDMA_HIGH_L, 1000);
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                        default:
                            // Unknown presets fall back to the default notification sound.
                            Uri uriOther = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            activity.ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uriOther);
                            Ringtone ringtoneOther = activity.ringtone;
                            if (ringtoneOther != null) {
                                ringtoneOther.play();
                            }
                            ((MethodReply) result).success(Boolean.TRUE);
                            return;
                    }
                } catch (Exception e) {
                    ((MethodReply) result).success(Boolean.FALSE);
                    return;
                }
            // Repeats playPreset's teardown: the ringtone is stopped but stays in its field, and
            // the tone generator is stopped, released and cleared. The reply is true unless one of
            // these steps throws.
            case "stopSound":
                try {
                    Ringtone ringtone = activity.ringtone;
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    ToneGenerator toneGenerator = activity.toneGenerator;
                    if (toneGenerator != null) {
                        toneGenerator.stopTone();
                        toneGenerator.release();
                    }
                    activity.toneGenerator = null;
                    ((MethodReply) result).success(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    ((MethodReply) result).success(Boolean.FALSE);
                    return;
                }
        }
        ((MethodReply) result).notImplemented();
    }
}
