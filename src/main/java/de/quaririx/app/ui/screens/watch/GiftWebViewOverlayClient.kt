/*
 * After each page load, runs a script that makes the WebView page body's background transparent.
 */
package de.quaririx.app.ui.screens.watch

import android.webkit.WebView
import android.webkit.WebViewClient

class GiftWebViewOverlayClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        view?.evaluateJavascript("document.body.style.background='transparent';", null)
    }
}
