/*
 * Logs an illegal-state error under the IllegalState tag with a stack trace, without throwing.
 */
package unnamed;

import android.util.Log;

public final class StateErrors {
    public static void reportIllegalState(String message) {
        Log.e("IllegalState", message, new IllegalStateException(message));
    }
}
