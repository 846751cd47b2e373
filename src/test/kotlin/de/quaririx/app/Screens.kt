package de.quaririx.app

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts on the activity's screen, and a click on the innermost clickable that holds [text]. */
internal object Screens {
    /**
     * Compose's UI dispatcher for the main thread (`AndroidUiDispatcher.Main`, which every new window's
     * recomposer takes) is made once per JVM, bound to the first test's Choreographer. Robolectric gives
     * each test a new Choreographer and drops the messages still queued, so a dispatch the last test left
     * scheduled never runs and the next screen's effects never start. A fresh one for this test's.
     */
    fun freshUiDispatcher() {
        val make = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
        val dispatcher = make.apply { isAccessible = true }.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
    }

    private fun roots(activity: Activity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun visit(v: View) {
            if (v is ViewRootForTest) found += v.semanticsOwner.unmergedRootSemanticsNode
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(activity.window.decorView)
        return found
    }

    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }

    fun texts(activity: Activity): List<String> = roots(activity).flatMap { texts(it) }

    /** With [role], only a node of that role (a tab of the bottom bar: Role.Tab) is clicked. */
    fun click(activity: Activity, text: String, role: Role? = null) {
        fun find(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { find(it) }
            ?: n.takeIf { SemanticsActions.OnClick in n.config && text in texts(it) && (role == null || n.config.getOrNull(SemanticsProperties.Role) == role) }
        val node = roots(activity).firstNotNullOfOrNull { find(it) } ?: error("nothing to click with \"$text\": ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
