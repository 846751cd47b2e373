/*
 * Renders the wallet purchase sheet: a header with an icon, a localized title and a close button
 * that calls onDismiss, above a WebView that fills the remaining space. The WebView factory is
 * remembered per streamJwt, so recomposition reuses the same factory until the token changes. When
 * the token is not blank, the factory sets it as a cookie. It then installs the page client and
 * loads walletUrl.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.R

/**
 * Inhalt des Web-Payment-Sheets: Kopfzeile mit Titel und Schließen-Button, darunter eine
 * WebView, die [walletUrl] lädt. Ist [streamJwt] nicht leer, wird es vorher als Cookie gesetzt.
 */
internal class WatchScreenKtWebPaymentSheetClient(
    private val streamJwt: String,
    private val onDismiss: () -> Unit,
    private val walletUrl: String,
) {
    /**
     * Declared as an operator extension on ColumnScope, so it can only be called where a
     * ColumnScope receiver is available.
     */
    @Composable
    operator fun ColumnScope.invoke() {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // SpaceBetween keeps the icon and title group at the start of the row and the
                    // close button at the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = "⚡", fontSize = 20.sp)
                            Text(
                                text = stringResource(R.string.wallet_buy_credits),
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // Tapping the button only calls onDismiss; closing the sheet is left to
                        // the caller.
                        IconButton(onClick = onDismiss) {
                            Text(text = "✕", color = Color.White, fontSize = 16.sp)
                        }
                    }

                    // Factory nur bei geändertem Token neu erzeugen.
                    val webViewHolder = remember(streamJwt) {
                        { ctx: Context ->
                            WebView(ctx).apply {
                                with(settings) {
                                    javaScriptEnabled = true
                                    domStorageEnabled = true
                                    allowFileAccess = false
                                    allowContentAccess = false
                                    setSupportZoom(false)
                                    builtInZoomControls = false
                                }

                                // Stream-Token als Cookie setzen, nur wenn eines vorhanden ist.
                                if (streamJwt.isNotBlank()) {
                                    val cookieManager = CookieManager.getInstance()
                                    cookieManager.setAcceptCookie(true)
                                    // Third-party cookies are refused for this WebView only, so
                                    // the token cookie below is the first-party cookie sent with
                                    // requests.
                                    cookieManager.setAcceptThirdPartyCookies(this, false)
                                    // The Secure flag means the cookie is only sent over HTTPS.
                                    // Path=/ covers every path on that host, and SameSite=Lax
                                    // withholds it from most cross-site subrequests.
                                    cookieManager.setCookie(
                                        "https://video-app.example",
                                        "token=$streamJwt; Path=/; Secure; SameSite=Lax"
                                    )
                                    // flush writes the cookie store to persistent storage right
                                    // away instead of waiting for the periodic sync.
                                    cookieManager.flush()
                                }

                                webViewClient = WebPaymentWebViewClient(
                                    streamJwt = streamJwt,
                                    ctx = ctx,
                                )
                                // The page is loaded last, after the settings, cookie and client
                                // are in place, so the first request already goes through that
                                // client and carries the cookie.
                                loadUrl(walletUrl)
                            }
                        }
                    }

                    // AndroidView runs the remembered factory to create the WebView and stretches
                    // it to fill the sheet below the header.
                    AndroidView(factory = webViewHolder, modifier = Modifier.fillMaxSize())
                }
            
    }
}

/** WebViewClient der Wallet-Seite, erzeugt mit dem Stream-Token und dem Context der WebView. */
private class WatchScreenKtWebPaymentSheetClientImpl(
    private val streamJwt: String,
    private val context: Context,
) : WebViewClient()
