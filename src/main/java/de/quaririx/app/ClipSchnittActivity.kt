/*
 * Shows the clip-management page of a fixed HTTPS host in a full-screen WebView for one clip ID,
 * signed in with a token from TokenStore. onCreate checks the ID and the token before building
 * anything. It then hands the token to the page as a cookie and, where supported, as localStorage
 * entries set before page scripts run, and keeps main-frame navigation on the host. onDestroy
 * bumps a shared counter so other code can react when the screen closes.
 */
package de.quaririx.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import de.quaririx.app.data.local.TokenStore

import java.io.ByteArrayInputStream

import kotlin.text.Regex

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

class ClipSchnittActivity : ComponentActivity() {

    private var web: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes the empty string, which the pattern rejects, so the screen
        // closes without creating a WebView.
        val id = intent?.getStringExtra(EXTRA_CLIP_ID).orEmpty()
        if (!ID_MUSTER.matches(id)) {
            finish()
            return
        }

        val token = TokenStore(applicationContext).let {
            // A blank stream token falls back to the access token; if both are blank or null, the
            // screen closes.
            it.streamJwt?.takeIf { s -> s.isNotBlank() } ?: it.usableAccessToken
        }
        if (token.isNullOrBlank()) {
            finish()
            return
        }

        val view = WebView(this).apply {
            setBackgroundColor(Color.parseColor("#16122A"))
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = settings.userAgentString + " ExampleApp/Android"
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    val r = request ?: return null
                    // Only top-level page loads are filtered, and subresources return null and
                    // load normally. A page on another host or over plain HTTP gets an empty 403
                    // response instead.
                    if (r.isForMainFrame) {
                        val host = r.url?.host
                        if (host != HOST || r.url?.scheme != "https") {
                            return WebResourceResponse(
                                "text/plain",
                                "utf-8",
                                403,
                                "Forbidden",
                                emptyMap(),
                                ByteArrayInputStream(ByteArray(0))
                            )
                        }
                    }
                    return null
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean = request?.url?.host != HOST
            }
        }
        web = view

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Secure restricts the cookie to HTTPS, and flush persists it before the first page
            // load.
            setCookie("https://$HOST", "token=$token; Path=/; Secure; SameSite=Lax")
            flush()
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            // JSONObject.quote yields a quoted, escaped string literal, so the token cannot break
            // out of the injected script.
            val quoted = JSONObject.quote(token)
            WebViewCompat.addDocumentStartJavaScript(
                web!!,
                "try{localStorage.setItem('_wb_jwt',$quoted);" +
                    "localStorage.setItem('bw_token',$quoted);}catch(e){}",
                setOf("https://$HOST")
            )
        }

        setContentView(web!!)
        web!!.loadUrl("https://$HOST/clips.html?tab=mine&manage=${Uri.encode(id)}")
    }

    override fun onDestroy() {
        // web is set only after both checks pass, so an activity that finished early neither
        // destroys a view nor bumps the counter.
        web?.let {
            it.destroy()
            geschlossen.value = geschlossen.value + 1
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CLIP_ID = "clip_id"
        private const val HOST = "studio.example"
        /**
         * After the prefix, at least one lowercase letter or digit is required: "aufnahme7b"
         * matches, but "aufnahme" and "Aufnahme7b" do not.
         */
        private val ID_MUSTER = Regex("^aufnahme[a-z0-9]+$")

        val geschlossen: MutableStateFlow<Int> = MutableStateFlow(0)

        fun istAufnahme(clipId: String): Boolean = ID_MUSTER.matches(clipId)

        /**
         * Does not check the ID, since onCreate closes on an invalid one; callers can test with
         * istAufnahme first.
         */
        fun starten(context: Context, clipId: String) {
            context.startActivity(
                Intent(context, ClipSchnittActivity::class.java)
                    .putExtra(EXTRA_CLIP_ID, clipId)
            )
        }
    }
}
