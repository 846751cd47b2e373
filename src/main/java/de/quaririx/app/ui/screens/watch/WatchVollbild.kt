package de.quaririx.app.ui.screens.watch

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Prozessweiter Vollbild-Zustand über einen Zähler. Meldet der Zähler den Beginn, wird das
 * Verhalten der System-Balken gemerkt und beim Ende wieder hergestellt. Solange Vollbild an ist,
 * bleibt der Bildschirm an und die Statusleiste ist versteckt.
 */
internal object WatchVollbild {
    private val zaehler = VollbildZaehler()
    private var vorherVerhalten: Int? = null

    fun an(view: View) {
        val anParameter = zaehler.an()
        view.keepScreenOn = true
        (view.context as? Activity)?.window?.let { window ->
            val controller = WindowCompat.getInsetsController(window, view)
            // Only the call where the counter reports the start records the previous behaviour.
            // Nested calls would otherwise overwrite it with the swipe behaviour set below.
            if (anParameter) {
                vorherVerhalten = controller.systemBarsBehavior
            }
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun aus(view: View) {
        // Earlier aus() calls only count down, so the screen stays on until the last one.
        if (!zaehler.aus()) return
        view.keepScreenOn = false
        (view.context as? Activity)?.window?.let { window ->
            val controller = WindowCompat.getInsetsController(window, view)
            controller.show(WindowInsetsCompat.Type.statusBars())
            vorherVerhalten?.let { controller.systemBarsBehavior = it }
            // Cleared so the next start records the behaviour afresh.
            vorherVerhalten = null
        }
    }
}
