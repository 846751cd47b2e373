/*
 * Keeps the app's own pages inside the WebView and sends other top-level navigations, and framed
 * payment-provider URLs, outside it. Once an own page loads, the client passes it the stream JWT
 * through localStorage.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import de.quaririx.app.sicherheit.QuariRixHosts

import org.json.JSONObject

/** Fremde Seiten und Zahlungsanbieter außerhalb der WebView öffnen; Stream-JWT in eigene Seiten einspeisen. */
internal class WebPaymentWebViewClient(
    private val streamJwt: String,
    private val ctx: Context,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (streamJwt.isNotBlank() && QuariRixHosts.istEigeneSeite(url)) {
            // quote makes the token an escaped JavaScript string literal, so quotes inside it stay
            // part of the string.
            val token = JSONObject.quote(streamJwt)
            view.evaluateJavascript(
                "localStorage.setItem('bw_token', $token); if(typeof initAuth==='function') initAuth(); else if(typeof loadWallet==='function') loadWallet();",
                null,
            )
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, req: WebResourceRequest): Boolean {
        // Returning false lets the WebView load the URL itself, and true means this client has
        // handled it.
        if (QuariRixHosts.istEigeneSeite(req.url)) return false
        if (req.isForMainFrame) {
            QuariRixHosts.oeffneExtern(ctx, req.url)
            return true
        }
        // Sub-frame requests to other hosts load in place unless the URL text contains one of
        // these payment domains.
        val zuUrl = req.url.toString()
        if (zuUrl.contains("paypal.com") || zuUrl.contains("stripe.com") || zuUrl.contains("pay.google.com")) {
            QuariRixHosts.oeffneExtern(ctx, req.url)
            return true
        }
        return false
    }
}
