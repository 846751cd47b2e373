package de.quaririx.app.ui.screens.watch.live

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * WebViewClient für die Geschenk-Spiel-Seite:
 *  • onPageFinished → Hintergrund transparent, geladen=true
 *  • onReceivedError/onReceivedHttpError → Fehler im Hauptframe lösen onFehler aus
 *  • shouldOverrideUrlLoading → Navigation zu fremden Hosts wird blockiert
 */
class GeschenkSpielWebViewClient(
    private val geladen: MutableState<Boolean>,
    private val onFehler: () -> Unit
) : WebViewClient() {

    /**
     * The page background is made transparent from script, and geladen is set on every finished
     * load, including after errors.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Body-Hintergrund transparent setzen
        view?.evaluateJavascript(
            "document.documentElement.style.background='transparent';" +
            "document.body.style.background='transparent';",
            null
        )
        geladen.value = true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only main-frame failures hide the game, so a failed subresource such as an image leaves
        // the page shown.
        if (request?.isForMainFrame == true) onFehler()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        if (request?.isForMainFrame == true) {
            Log.i("GeschenkSpiel", "Spielseite HTTP ${response?.statusCode} → ausgeblendet")
            onFehler()
        }
    }

    // Nur Navigation innerhalb der eigenen Domain erlauben — alle anderen Hosts werden blockiert
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or missing host gives an empty string, which never matches, so that load
        // is blocked.
        val host = request?.url?.host.orEmpty()
        // Returning true cancels the load, so only these two exact host strings may navigate.
        return !host.equals("spielapp.example") && !host.equals("www.spielapp.example")
    }
}
