/*
 * Base of a job whose state starts as the shared active empty state; the field's offset is
 * computed once at class load so the field can be updated atomically by offset.
 */
package unnamed;

public class JobBase {
    public static final long stateOffset;

    public volatile Object state = CoroutineSupport.emptyActive;

    static {
        try {
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(JobBase.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final Object getState() {
        return state;
    }
}
