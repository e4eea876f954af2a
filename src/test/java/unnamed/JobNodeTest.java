/*
 * Tests how a job node removes itself: when it is the job's whole state, when it sits in the job's
 * linked node list, and when its job was never set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;

public class JobNodeTest {
    static class Handler extends JobNode {
        @Override
        public boolean shouldHandleCancelling() {
            return false;
        }

        @Override
        public void handle(Throwable cause) {
        }
    }

    static Handler attach(JobBase job) {
        Handler node = new Handler();
        node.job = job;
        return node;
    }

    @Test
    public void nodeThatIsItsJobsStateResetsItToEmptyActive() {
        JobBase job = new JobBase();
        Handler node = attach(job);
        Handler other = attach(job);
        // Another node holds the state, so removing this one is expected to leave it unchanged.
        job.state = other;
        node.remove();
        assertSame(other, job.getState());
        job.state = node;
        node.remove();
        assertSame(CoroutineSupport.emptyActive, job.getState());
    }

    @Test
    public void nodeInTheJobsListIsUnlinkedOnce() {
        JobBase job = new JobBase();
        StateNodeList list = new StateNodeList();
        job.state = list;
        Handler first = attach(job);
        Handler second = attach(job);
        // Links list, first and second into a ring, each pointing forward and back.
        ListNode[] ring = {list, first, second};
        for (int i = 0; i < 3; i++) {
            ring[i].next = ring[(i + 1) % 3];
            ring[(i + 1) % 3].prev = ring[i];
        }
        first.remove();
        // A second removal is expected to change nothing: the head now links straight to second,
        // and first's next is a marker for second.
        first.remove();
        assertSame(second, list.next);
        assertSame(list, second.prev);
        assertSame(second, ((RemovedMarker) first.next).ref);
        Handler loose = attach(job);
        // A node pointing to itself is in no list, so removal is expected to leave it so.
        loose.remove();
        assertSame(loose, loose.next);
    }

    @Test
    public void unsetJobThrowsAndToStringNamesTheJob() {
        Handler node = new Handler();
        try {
            node.remove();
            throw new AssertionError("remove without a job");
        } catch (UninitializedPropertyAccessException expected) {
        }
        JobBase job = new JobBase();
        node.job = job;
        // Expected text: simple class name and hex identity hash, then the job's hash in brackets.
        assertEquals("Handler@" + Integer.toHexString(System.identityHashCode(node)) + "[job@"
                + Integer.toHexString(System.identityHashCode(job)) + "]", node.toString());
    }
}
