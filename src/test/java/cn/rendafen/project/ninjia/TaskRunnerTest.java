/*
 * Checks that TaskRunner.execute ends in onSuccess on a thread other than the test's, using a
 * latch to wait for either callback and an atomic reference to carry its outcome back.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rendafen.project.ninjia.common.callback.NameCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void runsTheTaskOnItsOwnThreadAndReportsSuccess() throws Exception {
        // Captured so the callback can tell whether it ran on the calling thread.
        final Thread caller = Thread.currentThread();
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<String>();
        TaskRunner.getInstance().execute(new NameCallback() {
            public void onSuccess() {
                // A success on the caller's thread records a different string, so the final
                // equality fails in that case as well.
                result.set(Thread.currentThread() == caller ? "success on the caller's thread" : "success");
                done.countDown();
            }

            public void onError(Object[] args) {
                result.set("error");
                done.countDown();
            }
        });
        // await returns false after five seconds if neither callback ran, failing the test instead
        // of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("success", result.get());
    }
}
