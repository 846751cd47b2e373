/*
 * Shows the portal's gaming page in a WebView inside a Compose screen, signed in with the stored
 * token. The composable keeps the load progress and a reference to the WebView; createWebView
 * fills both, and the back handler reads the reference. The WebView client sends portal paths such
 * as /host, /profile and /watch to the app's callbacks and opens links to other hosts outside the
 * app. The token is set as a cookie and, where supported, copied into localStorage before page
 * scripts run.
 */
package de.quaririx.app.ui.screens.gaming

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.data.local.TokenStore
import org.json.JSONObject

/**
 * WebView für Civ*-Mehrspieler. Lädt die Gaming-Webseite.
 *
 * Auth: Das Token aus dem TokenStore wird als Cookie gesetzt und in den
 * WebStorage gespiegelt.
 */
private const val TAG = "CivWarWebScreen"
/**
 * Default page, used when no permitted startUrl is given; a fragment may be appended to it.
 */
private const val START_URL = "https://portal.example/gaming.html?app=android"

fun isQuariRixWebUrl(url: String): Boolean {
    val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
    val host = uri.host.orEmpty().lowercase()
    // The portal's pages and the site's (quaririx.de, whose event and other pages PushTarget opens here).
    return uri.scheme == "https" && host in setOf("portal.example", "www.portal.example", "quaririx.de", "www.quaririx.de")
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun CivWarWebScreen(
    onBack: () -> Unit,
    onGoLive: () -> Unit,
    onChooseCiv: () -> Unit,
    onWatch: (room: String) -> Unit,
    startFragment: String? = null,
    startUrl: String? = null,
) {
    val context = LocalContext.current
    // Starts at 0, so the progress bar is visible until the page reports 100.
    val progress = remember { mutableIntStateOf(0) }
    // Stays null until the AndroidView factory has built the WebView.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }

    // Zurück geht zuerst in der WebView-History; ohne History schließt es den Screen.
    BackHandler {
        val wv = webViewRef.value
        // While the reference is still null, the comparison is false and the screen closes.
        if (wv?.canGoBack() == true) {
            wv.goBack()
        } else {
            onBack()
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0A0A14))) {
        // The factory runs once for this view; onRelease destroys the WebView when it leaves the
        // composition.
        AndroidView(
            factory = { ctx ->
                createWebView(
                    context = ctx,
                    startFragment = startFragment,
                    startUrl = startUrl,
                    progress = progress,
                    webViewRef = webViewRef,
                    onGoLive = onGoLive,
                    onChooseCiv = onChooseCiv,
                    onWatch = onWatch,
                )
            },
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            onRelease = { it.destroy() },
        )

        // Lade-Indikator, bis die Seite vollständig geladen ist.
        if (progress.intValue < 100) {
            // Maps the WebView's 0–100 progress to 0–1; for example 40 becomes 0.4f.
            LinearProgressIndicator(
                progress = { progress.intValue / 100f },
                modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).statusBarsPadding().height(2.dp),
                color = Color(0xFF6C63FF),
                trackColor = Color.Transparent,
            )
        }

        // Eigener Zurück-Button.
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(start = 8.dp, top = 8.dp)
                .background(Color.Black.copy(alpha = 0.55f), CircleShape).size(40.dp),
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück", tint = Color.White)
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    context: Context,
    startFragment: String?,
    startUrl: String?,
    progress: MutableIntState,
    webViewRef: MutableState<WebView?>,
    onGoLive: () -> Unit,
    onChooseCiv: () -> Unit,
    onWatch: (String) -> Unit,
): WebView {
    val store = TokenStore(context.applicationContext)
    // A non-blank stream JWT takes priority; otherwise the usable access token is used, which may
    // be null, and then no auth is set up.
    val jwt = store.getStreamJwt()?.takeIf { it.isNotBlank() } ?: store.getUsableAccessToken()

    return WebView(context).apply {
        setBackgroundColor(android.graphics.Color.parseColor("#0A0A14"))
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Appends a marker so the site can tell requests come from the app.
        settings.userAgentString = settings.userAgentString + " PortalApp/Android"

        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Without a URL, the navigation is blocked.
                val uri = request?.url ?: return true
                val host = uri.host.orEmpty()
                // Only these two hosts stay in the WebView; any other host goes to an external
                // activity and is blocked here.
                if (host != "portal.example" && host != "www.portal.example") {
                    // Fremde Links außerhalb der App öffnen.
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                        Log.w(TAG, "Link nicht zu oeffnen: ${e::class.java.simpleName}")
                    }
                    return true
                }
                val path = uri.path.orEmpty()
                // Returning true cancels in-page navigation. Because startsWith is used,
                // "/hosting" also triggers onGoLive; "/watch?room=r1" calls onWatch("r1"), while a
                // missing or blank room is silently dropped. The root page and /index are blocked,
                // and any other portal path loads normally.
                return when {
                    path.startsWith("/host") -> { onGoLive(); true }
                    path.startsWith("/profile") -> { onChooseCiv(); true }
                    path.startsWith("/watch") -> {
                        val room = uri.getQueryParameter("room")
                        if (!room.isNullOrBlank()) onWatch(room)
                        true
                    }
                    path.startsWith("/index") || path == "/" -> true
                    else -> false
                }
            }
        }

        webChromeClient = object : WebChromeClient() {
            // Each update recomposes the progress bar and hides it once the value reaches 100.
            override fun onProgressChanged(view: WebView?, p: Int) { progress.intValue = p }
        }

        // Auth in den WebView übernehmen: Token als Cookie setzen.
        val seed = jwt
        if (!seed.isNullOrBlank()) {
            val cookies = CookieManager.getInstance()
            cookies.setAcceptCookie(true)
            // The token is written as the "token" cookie for the whole site, and the Secure flag
            // limits it to https.
            cookies.setCookie("https://portal.example", "token=$seed; Path=/; Secure; SameSite=Lax")
            // Writes the cookie to storage right away, before the first request is made.
            cookies.flush()
            // Bei jedem Dokumentstart das Token in die vom Frontend erwarteten
            // WebStorage-Schlüssel spiegeln.
            if (androidx.webkit.WebViewFeature.isFeatureSupported(androidx.webkit.WebViewFeature.DOCUMENT_START_SCRIPT)) {
                // Turns the token into a quoted, escaped JavaScript string literal, so characters
                // in it cannot break the injected script.
                val quoted = JSONObject.quote(seed)
                // Runs before page scripts on each document from the portal origin. Storage errors
                // are swallowed, and without this feature only the cookie carries the token.
                androidx.webkit.WebViewCompat.addDocumentStartJavaScript(
                    this,
                    "try{localStorage.setItem('_wb_jwt',$quoted);" +
                        "localStorage.setItem('bw_token',$quoted);}catch(e){}",
                    setOf("https://portal.example"),
                )
            }
        }

        // loadUrl nur einmal beim Erzeugen des WebViews.
        val target = startUrl?.takeIf { isQuariRixWebUrl(it) }
            ?: "$START_URL${startFragment.orEmpty().takeIf { it.isNotBlank() }?.let { "#$it" } ?: ""}"
        loadUrl(target)
        // Published after loading starts, so back presses can use the WebView's history from then
        // on.
        webViewRef.value = this
    }
}
