/*
 * Shared coroutine helpers: the single active empty job state, and identity-hash hex strings.
 */
package unnamed;

public final class CoroutineSupport {
    public static final EmptyState emptyActive = new EmptyState(true);

    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
