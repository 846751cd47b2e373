package de.quaririx.app

import android.os.Looper
import de.quaririx.app.konten.AuthSperre
import de.quaririx.stub.backend.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * Job tests against the backend stand-in. Before the stand-in stops, the app's sign-in work that is
 * still running (it holds the process-wide AuthSperre) is let finish, so that the next test in this
 * JVM doesn't find the lock taken.
 */
abstract class BackendJobTest {
    protected lateinit var backend: BackendStandIn

    @Before fun startBackend() { backend = BackendStandIn.start() }

    @After fun stopBackend() {
        waitUntil("sign-in work to finish") { !AuthSperre.mutex.isLocked }
        backend.stop()
        System.clearProperty("quaririx.backend")
    }

    protected fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            // Advances the clock too, so that delays (the search's 300 ms pause) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
