package de.quaririx.app.ui.screens.watch.live

import android.webkit.WebView
import androidx.compose.runtime.MutableState

// One callback class shared by several screens; kind selects the target.
class GeschenkSpielOverlayLambda15(
    private val activity: MutableState<*>,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The cast depends on kind: 0 expects a WebView, 1 and 2 an Int, any other value a Boolean. A
     * mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> webViewCreated(activity, value as WebView)
            1 -> LiveRanglistenBlatt3.onSelect(value as Int, activity)
            2 -> LiveZuschauerRanglistenBlatt2.onSelect(value as Int, activity)
            else -> LiveSchnellRoseKnopf6.onToggle(activity, value as Boolean)
        }
    }
}
