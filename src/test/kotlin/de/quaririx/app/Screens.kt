package de.quaririx.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The texts on the activity's screen, and a click on the innermost clickable that holds [text]; the screen-test plumbing
 * for every window at once (frames, windows, nodes, texts), which the screen tests import.
 */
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

    /**
     * A popup asks for a frame in every frame to follow its anchor, as do endless animations (a loading spinner), and
     * Robolectric's Choreographer runs each asked frame at once: the looper never falls idle. As Compose's own test rule
     * does, the recomposers of windows made from here on stop such endless frame loops; [defaultRecomposers] ends that.
     */
    @OptIn(InternalComposeUiApi::class)
    fun noEndlessFrames() = WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoEndlessFrames) }

    @OptIn(InternalComposeUiApi::class)
    fun defaultRecomposers() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    /**
     * No test ends its activities (their windows stay listed in later tests too), so their recomposers ran on in the
     * JVM's later tests: an earlier test's screen made without [noEndlessFrames], woken by the process's shared state
     * (the playback lock, PiP), recomposed on its old Choreographer inside a later test's frames, and an endless
     * animation there kept that looper from ever falling idle. Every recomposer still running ends with its
     * test (their compositions' effects and animations with it).
     */
    fun endCompositions() = Recomposer.runningRecomposers.value.forEach { info ->
        (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
    }

    private val watch = Executors.newSingleThreadScheduledExecutor { Thread(it, "screens-idle-watch").apply { isDaemon = true } }

    /**
     * The main looper's tasks due within [ms] from now (Robolectric's idleFor), but never for more than a minute: with a
     * composition that asks for a frame in every frame, Robolectric's Choreographer runs each at once and moves the clock
     * on, so that idleFor would never return. After a minute its frames are held (the Choreographer paused) and the test
     * fails, saying what is on the screen.
     */
    fun idleFor(ms: Long) {
        val endless = AtomicBoolean()
        val guard = watch.schedule({ endless.set(true); ShadowChoreographer.setPaused(true) }, 60, TimeUnit.SECONDS)
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        } finally {
            guard.cancel(false)
        }
        if (endless.get()) {
            ShadowChoreographer.setPaused(false)
            error("the main looper did not fall idle in 60 s: a composition asks for a frame in every frame (an endless animation); on the screen: ${texts()}")
        }
    }

    /** PipManager's registrations are the process's: an earlier test's screens (a host's PiP, which ranks first) left theirs. */
    fun noPipSources() {
        val pip = de.quaririx.app.pip.PipManager
        (pip.javaClass.getDeclaredField("anmeldungen").apply { isAccessible = true }.get(pip) as MutableMap<*, *>).clear()
    }

    private object NoEndlessFrames : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no endless frames under test")
    }

    /**
     * Runs [block] with the images the app asks Coil for, each request's data as it starts (an `AvatarImage`'s address);
     * with [loaded], only those Coil loaded and decoded.
     */
    fun <T> imageRequests(loaded: Boolean = false, block: (List<Any>) -> T): T {
        val bilder = java.util.concurrent.CopyOnWriteArrayList<Any>()
        val coil0 = coil.Coil.imageLoader(org.robolectric.RuntimeEnvironment.getApplication())
        coil.Coil.setImageLoader(coil0.newBuilder().eventListener(object : coil.EventListener {
            override fun onStart(request: coil.request.ImageRequest) { if (!loaded) bilder += request.data }
            override fun onSuccess(request: coil.request.ImageRequest, result: coil.request.SuccessResult) { if (loaded) bilder += request.data }
        }).build())
        try {
            return block(bilder)
        } finally {
            coil.Coil.setImageLoader(coil0)
        }
    }

    /** The windows on the screen: the activity's first, then those it opened (sheets, dialogs). */
    private fun windows(activity: Activity): List<View> {
        val decor = activity.window.decorView
        return listOf(decor) + windows().filter { it !== decor }
    }

    /** Every window on the screen (every activity's, the sheets and dialogs), in the order they opened. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /**
     * Draws every window (screens, sheets, dialogs and menus) a few frames long, so that newly opened content lays out:
     * lazy lists compose their items only when drawn.
     */
    fun frames() = repeat(3) {
        // State written outside a composition (view-model flows) is announced before each frame.
        Snapshot.sendApplyNotifications()
        idleFor(16)
        windows().forEach { v -> if (v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))) }
    }

    /** The semantics nodes of every Compose view in every window, in tree order: merged, or (with [merged] false) not. */
    fun nodes(merged: Boolean = true): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { found += node; node.children.forEach(::walk) }
        fun visit(v: View) {
            if (v is ViewRootForTest) walk(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        windows().forEach(::visit)
        return found
    }

    /** The texts of every window's [nodes], in tree order. */
    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Runs the main looper's due tasks, [tasks] at a time, without drawing, until [done]: for a popup (a menu), which asks
     * for a frame in every frame, so that the looper never falls idle while it is open.
     */
    fun step(tasks: Int = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; on the screen: ${texts()}" }
            Snapshot.sendApplyNotifications()
            val looper = shadowOf(Looper.getMainLooper())
            repeat(tasks) { if (looper.nextScheduledTaskTime != Duration.ZERO) looper.runOneTask() }
            Thread.sleep(5)
        }
    }

    private fun composeViews(activity: Activity): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun visit(v: View) {
            if (v is ViewRootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        windows(activity).forEach(::visit)
        return found
    }

    fun roots(activity: Activity): List<SemanticsNode> = composeViews(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }

    /** Draws the activity's windows a few frames long: lazy lists compose their items only when laid out and drawn (native graphics). */
    fun frames(activity: Activity) = repeat(3) {
        Snapshot.sendApplyNotifications()
        idleFor(16)
        windows(activity).filter { it.width > 0 && it.height > 0 }.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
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

    /** Puts a finger on the innermost clickable that holds [text] and keeps it there (Compose's touch input); the returned call lifts it. */
    fun hold(activity: Activity, text: String): () -> Unit {
        fun find(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { find(it) }
            ?: n.takeIf { SemanticsActions.OnClick in n.config && text in texts(it) }
        val (root, node) = composeViews(activity).firstNotNullOfOrNull { r -> find(r.semanticsOwner.unmergedRootSemanticsNode)?.let { r to it } }
            ?: error("nothing to hold with \"$text\": ${texts(activity)}")
        val at = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
            .also { root.view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN)
        return { send(MotionEvent.ACTION_UP) }
    }
}
