/*
 * Callback handed the reply to a key event that was sent for handling.
 */
package unnamed;

public interface ReplyHandler {
    void onKeyEventHandled(Object reply);
}
