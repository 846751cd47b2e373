package de.quaririx.app.ui.screens.watch

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import androidx.compose.runtime.State

@Suppress("MemberVisibilityCanBePrivate")
class GiftWebViewOverlayBridge(private val aktuellesOnDone: State<() -> Unit>) {
    // Called from the page's JavaScript; the callback is run on the main thread.
    @JavascriptInterface
    fun onAnimationDone() {
        // Reads the State's value when the post runs, so the newest callback fires, not the one
        // current at construction.
        Handler(Looper.getMainLooper()).post { aktuellesOnDone.value.invoke() }
    }
}
