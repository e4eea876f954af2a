/*
 * Groups static helpers for notification builder options, location accuracy readings, receiver
 * registration, remote-input data types, file moves and foreground services. The only shared state
 * belongs to isInstantApp: a cached answer and the application context it was computed for, both
 * read and written under the class lock. setTooltip either hands the text to the platform or works
 * with TooltipHandler's static pending and active handlers for the same view. moveFile turns the
 * checked IOException from the move into a false result.
 */
package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Most methods call platform APIs directly with no version check. Only isInstantApp and
 * setTooltip branch on SDK_INT.
 */
public abstract class AndroidCompat {
    /**
     * Application context that instantAppCache was computed for. It is compared by identity and
     * written only inside isInstantApp.
     */
    public static Context appContext;
    /**
     * Cached instant-app answer. It is null when nothing has been computed yet or while a new
     * lookup is running.
     */
    public static Boolean instantAppCache;

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static float getBearingAccuracyDegrees(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracyMetersPerSecond(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracyMeters(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    /**
     * The cache is reused only when the stored context is the very same object as this call's
     * application context. Example: a first call with application context A computes and stores
     * the answer, and a later call resolving to the same A returns it at once. A call resolving to
     * a different object B recomputes and replaces both fields.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = AndroidCompat.appContext;
        if (cachedContext != null) {
            Boolean cached = instantAppCache;
            if (cached != null && cachedContext == applicationContext) {
                return cached;
            }
        }
        // The cache is emptied before the lookup. If the package manager call throws, the next
        // call recomputes instead of returning the old answer.
        instantAppCache = null;
        Boolean isInstant;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isInstant = applicationContext.getPackageManager().isInstantApp();
            instantAppCache = isInstant;
        } else {
            // Older platforms expose instant apps only through the supervisor runtime class.
            try {
                // The lookup goes through the caller's class loader. Finding the class means true
                // and ClassNotFoundException means false; any other error escapes.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                isInstant = Boolean.TRUE;
                instantAppCache = isInstant;
            } catch (ClassNotFoundException e) {
                isInstant = Boolean.FALSE;
                instantAppCache = isInstant;
            }
        }
        // The context is stored after the answer, so a call that completes leaves both fields
        // describing the same lookup.
        appContext = applicationContext;
        return isInstant;
    }

    /**
     * REPLACE_EXISTING overwrites an existing target. Any IOException, such as a missing source,
     * gives false, while unchecked exceptions reach the caller.
     */
    public static boolean moveFile(File source, File target) {
        try {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * No broadcast permission and no scheduler are passed, so delivery runs on the main thread.
     * The return value is what registerReceiver gives: the first matching sticky broadcast, or
     * null.
     */
    public static Intent registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Like the helper above, but RECEIVER_EXPORTED with no permission lets broadcasts from other
     * apps reach the receiver.
     */
    public static Intent registerReceiverExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
    }

    public static void allowDataType(RemoteInput.Builder builder, String mimeType) {
        builder.setAllowDataType(mimeType, true);
    }

    public static void disableBadgeIcon(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void setColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void setShortcutId(Notification.Builder builder, String shortcutId) {
        builder.setShortcutId(shortcutId);
    }

    public static void setTimeoutAfter(Notification.Builder builder, long timeoutAfter) {
        builder.setTimeoutAfter(timeoutAfter);
    }

    /**
     * Before Android O there is no platform tooltip, so the fallback path works through
     * TooltipHandler and the view's long-click and hover listeners.
     */
    public static void setTooltip(ImageView imageView, String tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imageView.setTooltipText(tooltipText);
            return;
        }
        // Only a pending handler anchored on this same view is cleared; one anchored on another
        // view is left in place.
        TooltipHandler pending = TooltipHandler.pendingHandler;
        if (pending != null) {
            if (pending.anchor == imageView) {
                TooltipHandler.setPendingHandler(null);
            }
        }
        // Null or empty text removes the tooltip. The active handler is hidden if it belongs to
        // this view, and the long-click and hover listeners are set to null, which also drops
        // listeners installed by other code.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler active = TooltipHandler.activeHandler;
            if (active != null) {
                if (active.anchor == imageView) {
                    active.hide();
                }
            }
            imageView.setOnLongClickListener(null);
            imageView.setLongClickable(false);
            imageView.setOnHoverListener(null);
            return;
        } else {
            // The new handler is not stored here, so it stays reachable only through whatever its
            // constructor links it to.
            new TooltipHandler(imageView, tooltipText);
            return;
        }
    }

    /**
     * Android requires the started service to call startForeground soon after starting; this
     * helper does not check for that.
     */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
