/*
 * Base class for app tests: each test gets its own backend, whose address goes into api.base.url.
 * Helpers pump the main looper until a condition holds, wait for started activities, or build
 * activities.
 */
package com.ralmelia.line;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The app under Robolectric against a fresh backend replacement per test (same port, so the app's address holds). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Starts at 0; after the first backend starts it holds that backend's port, which later tests
     * pass back to start.
     */
    static int port;
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(port);
        port = backend.getPort();
        // Set for each test, so the property carries this backend's address.
        System.setProperty("api.base.url", backend.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs main-looper work (where io results arrive) until done holds; fails after 10 s. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // The deadline is checked only while done is false, so a condition that is already
            // true on entry never idles the looper.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The lambda stores the polled intent in a one-element array because it cannot assign a
        // local variable; each poll consumes the intent it returns.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity an intent names, as the system would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
