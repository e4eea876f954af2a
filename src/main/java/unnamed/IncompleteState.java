/*
 * Unfinished job state: an active flag plus a node list that may be null.
 */
package unnamed;

public interface IncompleteState {
    boolean isActive();

    StateNodeList getList();
}
