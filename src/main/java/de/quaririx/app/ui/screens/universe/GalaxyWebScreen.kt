/*
 * Shows a full-screen WebView with a thin load-progress bar and a floating back button on top. The
 * WebViewClient sorts every navigation. Pages that QuariRixHosts.istEigeneSeite accepts either
 * become an app route passed to onNavigate or, for the galaxy dashboard, load in place. Other
 * main-frame taps with a user gesture go to QuariRixHosts.oeffneExtern, and everything else is
 * cancelled. A stored stream_jwt is set as a cookie before the first load, and load progress flows
 * from the WebChromeClient into Compose state.
 */
package de.quaririx.app.ui.screens.universe

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.sicherheit.QuariRixHosts
import de.quaririx.app.ui.theme.BwBackground

/**
 * The lint suppression covers enabling JavaScript below. Because onNavigate defaults to a no-op,
 * route taps simply stay cancelled when the caller passes nothing.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun GalaxyWebScreen(
    onBack: () -> Unit,
    onNavigate: (String) -> Unit = {},
    url: String = "https://portal.example/galaxy-dashboard.html"
) {
    // Load percentage from 0 to 100, written by onProgressChanged; starting at 0 keeps the bar
    // visible until the first page finishes.
    var progress by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once, when the view is created, and there is no update block, so a
        // later change to url does not reload the page.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { ctx ->
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.allowFileAccess = false
                    // Zoom erlauben (Pinch + Doppeltap = natives
                    // WebView-Zoom), die UI-Buttons ausgeblendet.
                    settings.setSupportZoom(true)
                    settings.builtInZoomControls = false
                    settings.displayZoomControls = false
                    // Overview mode with a wide viewport starts a page zoomed out to fit its
                    // width; pinch and double-tap still zoom.
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true

                    webViewClient = object : WebViewClient() {
                        // Returning true cancels the load in this WebView, and returning false
                        // lets it load here; only an own page whose path contains galaxy-dashboard
                        // ever returns false.
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // A request without a URL is cancelled.
                            val u = request?.url ?: return true
                            return when {
                                // Eigene Seiten: App-Navigation, taucht nicht in Chrome ab.
                                QuariRixHosts.istEigeneSeite(u) -> {
                                    val path = u.path.orEmpty()
                                    val frag = u.fragment.orEmpty()
                                    // Substring checks run top to bottom, so order decides:
                                    // /app/streams maps to feed before the app rule, /app#stream
                                    // gives feed while plain /app gives community, and shop also
                                    // opens the wallet.
                                    val route: String? = when {
                                        "streams" in path -> "feed"
                                        "wallet" in path -> "wallet"
                                        "chats" in path -> "chats"
                                        "profile" in path -> "profile"
                                        "shop" in path -> "wallet"
                                        "app" in path && "stream" in frag -> "feed"
                                        "app" in path -> "community"
                                        "galaxy" in path -> null
                                        else -> null
                                    }
                                    // An own page without a route is cancelled unless its path
                                    // contains galaxy-dashboard: /galaxy-dashboard.html returns
                                    // false and loads, while /galaxy/other.html returns true and
                                    // stays unopened.
                                    if (route != null) {
                                        onNavigate(route); true
                                    } else {
                                        // galaxy-dashboard.html = WebApp selbst, lädt im WebView.
                                        !path.contains("galaxy-dashboard")
                                    }
                                }
                                // Sonst nur Nutzer-Taps mit Gesture: extern im System-Browser.
                                request.isForMainFrame && request.hasGesture() -> {
                                    // Only runs for main-frame taps with a gesture, and only if a
                                    // context exists; either way the WebView itself does not load
                                    // the URL.
                                    view?.context?.let { QuariRixHosts.oeffneExtern(it, u) }
                                    true
                                }
                                else -> true
                            }
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            progress = newProgress
                        }
                    }
                    // The cookie is set before loadUrl so the first request already carries it,
                    // and flush writes it to storage. Any exception here is ignored and the page
                    // still loads without the token.
                    try {
                        val jwt = ctx.getSharedPreferences("quaririx_prefs", 0)
                            .getString("stream_jwt", null)
                        if (jwt != null) {
                            val mgr = CookieManager.getInstance()
                            mgr.setAcceptCookie(true)
                            mgr.setCookie("https://portal.example", "token=$jwt; Path=/; SameSite=None; Secure")
                            mgr.flush()
                        }
                    } catch (_: Exception) {
                    }
                    loadUrl(url)
                }
            }
        )

        // The bar disappears at 100 and comes back whenever a new load reports lower progress.
        if (progress < 100) {
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .height(2.dp),
                color = Color(0xFF6C63FF),
                trackColor = Color.Transparent
            )
        }

        // Nur Ruecktaste oben links. Kein Reload-Button.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp, top = 48.dp)
                .background(Color.Black.copy(alpha = 0.6f), CircleShape)
                .size(40.dp)
        ) {
            BackIconContent()
        }
    }
}

/** White back arrow for the floating back button. */
@Composable
private fun BackIconContent() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
}
