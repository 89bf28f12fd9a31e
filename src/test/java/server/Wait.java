package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper (where Volley delivers) until the condition holds, at most 20 s. */
public class Wait {
    public static void until(BooleanSupplier ok) throws InterruptedException {
        // A wall-clock deadline, since the condition waits on network threads.
        long end = System.currentTimeMillis() + 20000;
        while (!ok.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the tasks already due, which delivers Volley's responses.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
