/*
 * Activity that, on creation, builds an engine and registers one call handler for its channel
 * name; the sound fields start null.
 */
package com.blackseanavi.mobile;

import android.app.Activity;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.os.Bundle;

import unnamed.FlutterEngine;
import unnamed.PluginCallbackHandler;

public class MainActivity extends Activity {
    public static final String CHANNEL = "com.blackseanavi.mobile/native";

    public Ringtone ringtone;
    public ToneGenerator toneGenerator;
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine must exist before the next line sets a handler on it.
        engine = new FlutterEngine();
        engine.setMethodCallHandler(CHANNEL, new PluginCallbackHandler(0, this));
    }
}
