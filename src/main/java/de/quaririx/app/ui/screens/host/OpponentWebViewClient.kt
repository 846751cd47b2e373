/*
 * Keeps navigation inside the WebView only for URLs that QuariRixHosts.istEigeneSeite accepts; for
 * every other URL it returns true, so the WebView does not load it.
 */
package de.quaririx.app.ui.screens.host

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.quaririx.app.sicherheit.QuariRixHosts

class OpponentWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean = !QuariRixHosts.istEigeneSeite(request?.url)
}
