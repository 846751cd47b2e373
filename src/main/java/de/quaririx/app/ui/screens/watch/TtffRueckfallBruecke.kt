package de.quaririx.app.ui.screens.watch

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * postMessage-Empfangsklasse der Rückfall-Brücke; meldet TTFF auf dem
 * Main-Thread, sofern [eigeneSeite] gesetzt ist.
 */
internal class TtffRueckfallBruecke(
    private val loadStart: Long,
    private val onTtff: (Long) -> Unit,
) {
    /**
     * Read on the JavaScript bridge thread; volatile makes writes from other threads visible
     * there. The message content is ignored.
     */
    @Volatile
    var eigeneSeite: Boolean = false

    @JavascriptInterface
    fun postMessage(message: String?) {
        if (!eigeneSeite) return
        Handler(Looper.getMainLooper()).post { meldeTtff(loadStart, onTtff) }
    }
}
