package de.quaririx.app

import android.os.Looper
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.local.dataStore
import de.quaririx.app.konten.AuthSperre
import de.quaririx.app.ui.screens.auth.AuthViewModel
import de.quaririx.stub.backend.BackendStandIn
import java.time.Duration
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job tests against the backend stand-in. Before the stand-in stops, the app's sign-in work that is
 * still running (it holds the process-wide AuthSperre) is let finish, so that the next test in this
 * JVM doesn't find the lock taken.
 */
abstract class BackendJobTest {
    protected lateinit var backend: BackendStandIn

    @Before fun startBackend() {
        // The settings DataStore is made once per JVM and read in full on first use. That first read is done
        // here, off the main thread: a test's main-thread coroutine that was still in it when its test ended
        // would never resume (the next test has a new main looper) and keep every later write waiting.
        runBlocking(Dispatchers.IO) { RuntimeEnvironment.getApplication().dataStore.data.first() }
        // Tests start as a returning user: the first visit's quick start would lie over every feed (its own test opens it).
        runBlocking(Dispatchers.IO) { UserPreferences(RuntimeEnvironment.getApplication()).setQuickStartSeen(true) }
        backend = BackendStandIn.start()
        de.quaririx.app.host.AppProcess.startProviders()
    }

    @After fun stopBackend() {
        // The test's screens end with it: their recomposers would run on in the JVM's later tests (Screens.endCompositions).
        Screens.endCompositions()
        waitUntil("sign-in work to finish") { !AuthSperre.mutex.isLocked }
        // DataStore runs an edit's block in its caller's context: a settings write the app started on this test's main
        // thread, still waiting for it, would never finish once the next test has a new main looper, and every later
        // write (the next test's first) would wait behind it. A write of the test's own, queued behind those, is let
        // through with the looper turning (for at most 10 s).
        val geschrieben = CoroutineScope(Dispatchers.IO).async { RuntimeEnvironment.getApplication().dataStore.edit { } }
        val bis = System.currentTimeMillis() + 10_000
        while (!geschrieben.isCompleted && System.currentTimeMillis() < bis) {
            Thread.sleep(20)
            if (!geschrieben.isCompleted) runCatching { shadowOf(Looper.getMainLooper()).idle() }
        }
        backend.stop()
        System.clearProperty("quaririx.backend")
    }

    /** Registers each name in turn through the app's AuthViewModel; the last one stays signed in. */
    protected fun register(auth: AuthViewModel, vararg names: String) {
        for (name in names) {
            auth.register(name, "$name@example.org", "geheim-und-lang", "geheim-und-lang", "2000-04-01")
            // On a time-out the message says whether the sign-in lock was held and the stand-in answered.
            waitUntil("registration of $name", { "; sign-in lock held: ${AuthSperre.mutex.isLocked}, loading: ${auth.uiState.value.isLoading}, stand-in: ${standInAnswer()}" }) { auth.uiState.value.currentUser?.username == name || auth.uiState.value.error != null }
            assertNull(auth.uiState.value.error)
        }
    }

    /** Makes [username] Premium of [tier] for 30 days, as a confirmed purchase would (the stand-in has no store). */
    protected fun BackendStandIn.setPremium(username: String, tier: String) {
        agent.premium[named(username)!!.id] = tier to java.time.Instant.now().plus(Duration.ofDays(30))
    }

    /** A REST call from [who]'s own phone (a session of the stand-in), which must succeed; the answer's body. */
    protected fun restAs(who: String, method: String, path: String, body: String? = null): String {
        val c = java.net.URL(backend.baseUrl + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer ${backend.token(backend.accounts.getValue(who), 3600)}")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(2, c.responseCode / 100)
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** [who]'s phone sets its profile picture as the profile's avatar upload does (`api/users/avatar`); the address the stand-in keeps. */
    protected fun uploadAvatar(who: String): String {
        val foto = Galerie.foto(32, 32, android.graphics.Color.RED).toRequestBody("image/jpeg".toMediaType())
        val request = okhttp3.Request.Builder().url(backend.baseUrl + "api/users/avatar")
            .header("Authorization", "Bearer ${backend.token(backend.accounts.getValue(who), 3600)}")
            .post(okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("avatar", "avatar.jpg", foto).build())
            .build()
        okhttp3.OkHttpClient().newCall(request).execute().use { r ->
            assertEquals(200, r.code)
            return JSONObject(r.body!!.string()).getString("avatar_url")
        }
    }

    /** The stand-in's status for a plain call, or the reason it gave none within 2 s. */
    private fun standInAnswer(): String = runCatching {
        (java.net.URL(backend.baseUrl + "api/auth/me").openConnection() as java.net.HttpURLConnection)
            .apply { connectTimeout = 2000; readTimeout = 2000 }.responseCode.toString()
    }.getOrElse { it.toString() }

    protected fun waitUntil(what: String, detail: () -> String = { "" }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // The longest turn of the main looper, in the message: a long one means the main thread was blocked.
        var longest = 0L
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $what${detail()}; longest main-thread turn: $longest ms" }
            val start = System.currentTimeMillis()
            // Advances the clock too, so that delays (the search's 300 ms pause) run.
            Screens.idleFor(20)
            longest = maxOf(longest, System.currentTimeMillis() - start)
            Thread.sleep(20)
        }
    }
}
