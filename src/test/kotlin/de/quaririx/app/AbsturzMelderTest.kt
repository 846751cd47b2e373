/*
 * Tests AbsturzMelder under Robolectric. The first test installs its handler over a recording
 * handler and checks two things: a crash is written to the report file before it is passed on, and
 * an error from the LiveKit metrics is swallowed. The second test checks the trace filter, the
 * harmlessness check, the retry wait times and which exits are reported.
 */
package de.quaririx.app

import android.app.Application
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A crash is saved as a report before the previous handler runs; reports carry no secrets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbsturzMelderTest {

    @Test
    fun crashIsSavedAndHandedOnButLiveKitMetricErrorsAreSwallowed() {
        val ctx = RuntimeEnvironment.getApplication()
        val datei = File(ctx.filesDir, "letzter_absturz.json")
        // The previous default handler is restored in the finally block so later tests keep their
        // own.
        val alt = Thread.getDefaultUncaughtExceptionHandler()
        var weiter: Throwable? = null
        var dateiDa = false
        // This handler takes the place of the previous one. It records what it received and
        // whether the report file already existed at that moment, which shows the report is
        // written first.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> weiter = e; dateiDa = datei.exists() }
        try {
            AbsturzMelder.installieren(ctx)
            // After installieren, the default handler is AbsturzMelder's, wrapped around the
            // recording handler set above.
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            val fehler = IllegalArgumentException("kaputt")
            handler.uncaughtException(Thread("arbeiter"), fehler)
            assertSame(fehler, weiter)
            assertTrue(dateiDa)
            val bericht = JSONObject(datei.readText())
            assertEquals(listOf("android", "29.05", 701, "arbeiter"), listOf("plattform", "version", "build", "thread").map { bericht.get(it) })
            assertTrue(bericht.getString("stack").contains("kaputt"))
            // This reset lets the next assertion show whether the second error was passed on.
            weiter = null
            val lk = IllegalStateException("MediaStreamTrack has been disposed")
            // The only stack frame lies in the LiveKit RoomMetrics class, which is why this error
            // is neither saved nor passed on.
            lk.stackTrace = arrayOf(StackTraceElement("io.livekit.android.room.metrics.RoomMetrics", "m", "R.kt", 1))
            handler.uncaughtException(Thread("lk"), lk)
            assertNull(weiter)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(alt)
        }
    }

    @Test
    fun tracesKeepOnlyHarmlessFramesAndRetriesBackOff() {
        val spur = "at a.B.c(B.kt:1)\nat a.Token.x(T.kt:2)\nhallo\n#01 pc 00a1 /system/lib64/libc.so (abort+16)\nat a.B.d(http://x)"
        // Of the five input lines, only the first frame and the native frame are kept. The Token
        // frame, the plain text and the frame with a URL are dropped.
        assertEquals("at a.B.c(B.kt:1)\n#01 pc 00a1 /system/lib64/libc.so (abort+16)\n", AbsturzMelder.spurAlsText(spur.toByteArray()))
        // A mail address and a data path count as not harmless.
        assertFalse(AbsturzMelder.unbedenklich("user@mail.de"))
        assertFalse(AbsturzMelder.unbedenklich("/data/user/0/de.quaririx.apk"))
        // Attempts 1, 2 and 7 wait 15, 30 and 720 minutes, and 0 waits 15 minutes, all in
        // milliseconds.
        assertEquals(listOf(15L, 30L, 720L, 15L).map { it * 60_000 }, listOf(1, 2, 7, 0).map { AbsturzMelder.austrittWartezeit(it) })
        // An ANR with 400 is not reported but one with 100 is, while a crash with 100 is not.
        assertFalse(AbsturzMelder.austrittMelden(android.app.ApplicationExitInfo.REASON_ANR, 400))
        assertTrue(AbsturzMelder.austrittMelden(android.app.ApplicationExitInfo.REASON_ANR, 100))
        assertFalse(AbsturzMelder.austrittMelden(android.app.ApplicationExitInfo.REASON_CRASH, 100))
    }
}
