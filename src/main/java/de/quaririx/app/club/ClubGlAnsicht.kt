/*
 * Runs an OpenGL ES 3 render loop behind a SurfaceView on its own HandlerThread. surfaceCreated
 * starts the thread and, on it, sets up the EGL display, context and window surface, then a
 * ClubSim and a ClubRenderer, and registers a Choreographer frame callback.
 * Choreographer.getInstance() belongs to the calling thread, so frames also run there, and EGL,
 * sim and renderer are touched only on that thread. surfaceChanged forwards sizes through the
 * handler; surfaceDestroyed stops the loop, frees renderer and EGL on the thread, waits briefly,
 * then quits it.
 */
package de.quaririx.app.club

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Eine SurfaceView mit eigenem EGL-Kontext (OpenGL ES 3) auf einem
 * Hintergrund-Faden, getaktet über den Choreographer. Scheitert der
 * Start oder ein Bild, wird beiFehler auf dem UI-Faden gerufen.
 */
@SuppressLint("ViewConstructor")
class ClubGlAnsicht(
    ctx: Context,
    private val eingang: ClubEingang,
    private val reduziert: Boolean,
    private val beiFehler: () -> Unit,
) : SurfaceView(ctx), SurfaceHolder.Callback {

    private var faden: HandlerThread? = null
    private var h: Handler? = null

    /**
     * Volatile because surfaceDestroyed clears it on the UI thread while doFrame reads it on the
     * GL thread.
     */
    @Volatile
    private var laeuft = false

    private var sim: ClubSim? = null
    private var renderer: ClubRenderer? = null

    // EGL
    private var dpy = EGL14.EGL_NO_DISPLAY
    private var ectx = EGL14.EGL_NO_CONTEXT
    private var esurf = EGL14.EGL_NO_SURFACE
    private var w = 0
    private var hh = 0
    /**
     * Time of the last drawn frame in ms; 0 means none yet, so the first frame draws at once with
     * dt 16.
     */
    private var letztes = 0L

    /** Die UI-Überlagerung darüber; wird nach dem Zeichnen neu gezeichnet. */
    var ueberlagerung: View? = null
    /**
     * Counts drawn frames; read only to log the first one.
     */
    private var bilder = 0

    init {
        holder.addCallback(this)
        // Überlagerung liegt als eigene View darüber.
        setZOrderMediaOverlay(true)
    }

    private val bildRuf = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!laeuft) return
            // Re-posting before drawing keeps the loop alive through skipped frames; the loop ends
            // only once laeuft is false.
            Choreographer.getInstance().postFrameCallback(this)
            val ms = frameTimeNanos / 1_000_000
            // Skipped frames leave letztes unchanged. At 60 Hz (about 16.7 ms per vsync), every
            // second callback passes and draws with dt near 33.
            if (letztes != 0L && ms - letztes < 32) return  // max ~30 FPS
            val dt = if (letztes == 0L) 16.0 else (ms - letztes).toDouble()
            letztes = ms
            try {
                renderer?.bild(ms, dt)
                bilder++
                if (bilder == 1) Log.i("WBClub", "erstes Bild ${w}x$hh")
                // The overlay is invalidated only after the swap, so it redraws in step with the
                // GL frame.
                EGL14.eglSwapBuffers(dpy, esurf)
                ueberlagerung?.postInvalidateOnAnimation()
            } catch (e: Throwable) {
                Log.e("WBClub", "Bild: ${e.message}", e)
                // The callback was already re-posted, so the next doFrame sees false and returns
                // without re-posting. View.post runs beiFehler on the UI thread.
                laeuft = false
                post { beiFehler() }
            }
        }
    }

    // --- SurfaceHolder-Callbacks ------------------------------------------

    override fun surfaceCreated(sh: SurfaceHolder) {
        val surf = sh.surface
        // Read on the UI thread before posting; max(1, …) keeps the size positive if layout has
        // not happened yet.
        w = max(1, width)
        hh = max(1, height)
        val ft = HandlerThread("WBClub").also { it.start() }
        faden = ft
        val handler = Handler(ft.looper)
        this.h = handler

        handler.post {
            try {
                eglStart(surf)
                // A smallest width under 600 dp counts as small for both sim and renderer.
                val klein = resources.configuration.smallestScreenWidthDp < 600
                val s = ClubSim(mobil = klein, reduziert = reduziert)
                sim = s
                val r = ClubRenderer(context, klein, s, eingang)
                r.init()
                r.groesse(w, hh, resources.displayMetrics.density)
                renderer = r
                // Set only after all setup succeeded; letztes is reset so timing starts fresh.
                laeuft = true
                letztes = 0L
                Choreographer.getInstance().postFrameCallback(bildRuf)
            } catch (e: Throwable) {
                Log.e("WBClub", "Start: ${e.message}", e)
                // laeuft stays false and no frame callback exists; the thread lives on until
                // surfaceDestroyed.
                post { beiFehler() }
            }
        }
    }

    override fun surfaceChanged(sh: SurfaceHolder, format: Int, w2: Int, h2: Int) {
        // Neue Größe auf dem GL-Faden an den Renderer geben.
        w = w2
        hh = h2
        // w and hh are read when the block runs, so it passes the latest size.
        h?.post {
            renderer?.groesse(w, hh, resources.displayMetrics.density)
        }
    }

    override fun surfaceDestroyed(sh: SurfaceHolder) {
        val handler = h
        val ft = faden
        laeuft = false
        if (handler != null && ft != null) {
            // Waits up to 1500 ms for EGL teardown before the Surface goes away; on timeout or
            // interrupt it continues anyway.
            val done = CountDownLatch(1)
            handler.post {
                // Must run on the GL thread, whose Choreographer holds the callback.
                try { Choreographer.getInstance().removeFrameCallback(bildRuf) } catch (_: Throwable) {}
                try { renderer?.freigeben() } catch (_: Throwable) {}
                renderer = null
                eglEnde()
                done.countDown()
            }
            try { done.await(1500, TimeUnit.MILLISECONDS) } catch (_: InterruptedException) {}
            // quitSafely lets messages already queued finish first.
            ft.quitSafely()
        }
        this.h = null
        faden = null
    }

    // --- EGL ---------------------------------------------------------------

    private fun eglStart(surf: Surface) {
        dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val ver = IntArray(2)
        // ver receives the major version at index 0 and the minor at index 1.
        if (!EGL14.eglInitialize(dpy, ver, 0, ver, 1)) error("eglInitialize")
        val attr = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_NONE,
        )
        val cfg = arrayOfNulls<EGLConfig>(1)
        val anz = IntArray(1)
        // Asks for one config with 8-bit RGBA and ES3 rendering; no match throws.
        if (!EGL14.eglChooseConfig(dpy, attr, 0, cfg, 0, 1, anz, 0) || anz[0] <= 0)
            error("eglChooseConfig")
        val ctxAttr = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
        ectx = EGL14.eglCreateContext(dpy, cfg[0], EGL14.EGL_NO_CONTEXT, ctxAttr, 0)
        if (ectx == EGL14.EGL_NO_CONTEXT) error("eglCreateContext")
        esurf = EGL14.eglCreateWindowSurface(dpy, cfg[0], surf, intArrayOf(EGL14.EGL_NONE), 0)
        if (esurf == EGL14.EGL_NO_SURFACE) error("eglCreateWindowSurface")
        if (!EGL14.eglMakeCurrent(dpy, esurf, esurf, ectx)) error("eglMakeCurrent")
        // Interval 1 ties eglSwapBuffers to the display refresh.
        EGL14.eglSwapInterval(dpy, 1)
    }

    private fun eglEnde() {
        // Returns at once if EGL was never started; resetting the handles below makes a repeated
        // call a no-op.
        if (dpy == EGL14.EGL_NO_DISPLAY) return
        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        if (esurf != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(dpy, esurf)
        if (ectx != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(dpy, ectx)
        EGL14.eglTerminate(dpy)
        dpy = EGL14.EGL_NO_DISPLAY
        ectx = EGL14.EGL_NO_CONTEXT
        esurf = EGL14.EGL_NO_SURFACE
    }
}
