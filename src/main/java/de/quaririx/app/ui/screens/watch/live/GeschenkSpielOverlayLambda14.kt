package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * Factory of type (Context) -> WebView; the captured room and state holders are bound here, and
 * the Context arrives per call.
 */
class GeschenkSpielOverlayLambda14(
    private val seitenFehler: MutableState<Boolean>,
    private val eingeklappt: MutableState<Boolean>,
    private val room: String,
    private val onClose: () -> Unit
) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        return createWebView(room, seitenFehler, eingeklappt, onClose, context)
    }
}
