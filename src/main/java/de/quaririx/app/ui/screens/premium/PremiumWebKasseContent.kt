/*
 * Shows a premium checkout page in a full-screen WebView below a title row whose close button
 * calls onDismiss. createWebView gives the JWT to the page in two ways: as a cookie on the fixed
 * shop origin, and as a localStorage entry written only when the path is premium.html. A
 * document-start script writes that entry if the WebView supports one. A script that runs after
 * the first page finishes loading writes it as well. The cookie and both scripts are in place
 * before the target URL loads.
 */
package de.quaririx.app.ui.screens.premium

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import de.quaririx.app.ui.theme.bwText

@Composable
private fun PremiumWebKasse(jwt: String, ziel: String, onDismiss: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("👑 Premium", fontWeight = FontWeight.Bold, fontSize = 17.sp, color = bwText)
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, null, tint = bwText) }
        }
        // The factory builds the WebView once, and onRelease destroys it when it leaves
        // composition.
        AndroidView(
            factory = { ctx -> createWebView(jwt, ziel, ctx) },
            modifier = Modifier.fillMaxSize(),
            onRelease = { wv -> wv.destroy() }
        )
    }
}

/**
 * Returns a WebView that is already loading ziel, with the jwt placed where that page can read it.
 */
internal fun createWebView(jwt: String, ziel: String, ctx: android.content.Context): WebView {
    // JSONObject.quote wraps the token in double quotes and escapes it, giving a string literal
    // that fits into the scripts below.
    val token = org.json.JSONObject.quote(jwt)
    val APP_ORIGIN = "https://shop.example"
    // Captured by the client below, so the after-load script runs on the first finished page only
    // and not on later navigations.
    var tokenSet = false

    val cm = CookieManager.getInstance()
    cm.setAcceptCookie(true)
    // The cookie carries the unquoted jwt, and Secure limits it to HTTPS requests to this origin.
    cm.setCookie(APP_ORIGIN, "token=$jwt; Path=/; Secure; SameSite=Lax")
    // flush writes the cookie store to persistent storage.
    cm.flush()

    val wv = WebView(ctx)
    wv.settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        allowFileAccess = false
        allowContentAccess = false
    }
    wv.webChromeClient = WebChromeClient()
    wv.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            // This also runs when the document-start script was installed, which writes the same
            // value a second time.
            if (!tokenSet) {
                tokenSet = true
                view.evaluateJavascript(
                    "try{if(location.pathname==='/premium.html')localStorage.setItem('bw_token',$token);}catch(e){}",
                    null
                )
            }
        }
    }
    // Stores the token in localStorage of premium.html before the page's own scripts run
    if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
        // The origin set limits the injection to pages served from the shop origin.
        WebViewCompat.addDocumentStartJavaScript(
            wv,
                "try{if(location.pathname==='/premium.html')localStorage.setItem('bw_token',$token);}catch(e){}",
            setOf(APP_ORIGIN)
        )
    }
    // Loaded last, so the cookie and scripts are already set up for the first request.
    wv.loadUrl(ziel)
    return wv
}
