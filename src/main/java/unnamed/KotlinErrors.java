/*
 * Throws Kotlin's exception for reading a lateinit property before it was set, naming that
 * property in the message.
 */
package unnamed;

import kotlin.UninitializedPropertyAccessException;

public final class KotlinErrors {
    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
