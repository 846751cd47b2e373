package de.quaririx.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.quaririx.app.update.UpdateCheckActivity
import de.quaririx.stub.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, the way Android starts the app, against the backend stand-in: the launcher intent
 * opens UpdateCheckActivity, whose update check (the stand-in offers no newer release) hands on to
 * MainActivity, which shows the login screen. Writes a screenshot to target/start/screen.png (or -Dstart.screenshot) and prints the
 * texts on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherHandsOnToMainActivityWhichShowsLogin() {
        val backend = BackendStandIn.start()
        try { start() } finally {
            backend.stop()
            System.clearProperty("quaririx.backend")
            System.clearProperty("quaririx.socket")
        }
    }

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, UpdateCheckActivity::class.java.name)
        Robolectric.buildActivity(UpdateCheckActivity::class.java, launch).setup()

        // The update check runs on an IO thread; its answer comes back through the main looper.
        var next: Intent? = null
        // Each round idles the main looper, then asks for the next started activity, and sleeps 50
        // ms if there is none. If the 60 s deadline passes, next stays null and the assertion
        // below fails with a null class name.
        val deadline = System.currentTimeMillis() + 60_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next == null) Thread.sleep(50)
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Twenty rounds of Screens.idleFor(100) give the first composition time to settle before
        // any text is read.
        repeat(20) {
            Screens.idleFor(100)
        }
        val root = main.window.decorView
        val texts = texts(root)
        println("Texts on the screen:")
        texts.forEach { println("  $it") }

        val out = File(System.getProperty("start.screenshot", "target/start/screen.png"))
        out.parentFile?.mkdirs()
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has a zero width
        // or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")

        // The message is the whole list of texts, so a failure shows what the screen held instead.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.auth_login_subtitle)))
    }

    /**
     * Walks the views depth-first and, for each Compose root, walks its unmerged semantics tree.
     * Each Text entry is added in tree order, and duplicates are kept.
     */
    private fun texts(view: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { found += it.text }
            node.children.forEach(::walk)
        }
        fun visit(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(view)
        return found
    }
}
