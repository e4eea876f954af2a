/*
 * Drives PageLoadCoroutine under Robolectric by calling its invoke directly with a hand-made
 * Continuation, then checks what the coroutine resumes that continuation with. The load helper
 * starts the coroutine, expects it to suspend, then waits for the result. One test writes a page
 * into a temporary folder and expects its text back. The other names a file that was never created
 * and expects a failure result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.GlobalScope;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLoadCoroutineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Object load(File page) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // Kotlin passes a Result here, which is the plain value on success or a Failure
                // object carrying the exception, and the second test matches on that object's
                // text.
                done.complete(result);
            }
        };
        ContextHolder holder = new ContextHolder(RuntimeEnvironment.getApplication());
        Object first = new PageLoadCoroutine(page.toURI().toString(), holder, 0.05, completion).invoke(GlobalScope.INSTANCE, completion);
        // The first call must suspend, so the result arrives only through resumeWith; a direct
        // return would leave the future incomplete.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), first);
        // If the coroutine never resumes the completion, get throws a TimeoutException after 10
        // seconds instead of hanging the test.
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void loadedPageResumesTheCompletion() throws Exception {
        File page = folder.newFile("fares.html");
        Files.writeString(page.toPath(), "<p>Odesa - Varna</p>");
        assertEquals("<p>Odesa - Varna</p>", load(page));
    }

    @Test
    public void failedLoadResumesTheCompletionWithTheFailure() throws Exception {
        Object result = load(new File(folder.getRoot(), "missing.html"));
        // The result's text doubles as the assertion message, so a failing run shows what actually
        // came back.
        assertTrue(result.toString(), result.toString().startsWith("Failure(java.io.FileNotFoundException"));
    }
}
