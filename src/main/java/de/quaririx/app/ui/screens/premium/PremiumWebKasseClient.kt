/*
 * WebView client that keeps the view on premium-checkout URLs, as judged by istPremiumKasse.
 * Main-frame navigation to other URLs is sent to an external app through ACTION_VIEW, and a page
 * that already started elsewhere is stopped and replaced by the fixed premium page. On devices
 * without document-start scripts, the token is written into localStorage after a checkout page
 * finishes loading, followed by a reload. The shared nachgeladen flag limits this injection to
 * once.
 */
package de.quaririx.app.ui.screens.premium

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewFeature
import kotlin.jvm.internal.Ref

internal class PremiumWebKasseClient(
  private val ctx: Context,
  private val nachgeladen: Ref.BooleanRef,
  private val wert: String
) : WebViewClient() {
  public override fun onPageFinished(view: WebView, url: String) {
    // Without document-start scripts the token is injected once after load, then the page reloads
    if (!WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT") && !nachgeladen.element) {
      val u = Uri.parse(url)
      if (istPremiumKasse(u)) {
        // The flag is set before injecting, so the reload's own onPageFinished does not inject
        // again.
        nachgeladen.element = true
        val token = wert
        // wert is inserted verbatim, so it must already be a valid JavaScript expression, such as
        // a quoted string.
        view.evaluateJavascript("(function(){try{if(localStorage.getItem('bw_token')!==$token){localStorage.setItem('bw_token',$token);location.reload();}}catch(e){}})()", null)
      }
    }
  }

  public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    val u = Uri.parse(url)
    // about: pages such as about:blank may load in place.
    if (!istPremiumKasse(u) && u.getScheme() != "about") {
      view.stopLoading()

      try {
        ctx.startActivity(Intent("android.intent.action.VIEW", u))
      } catch (e: Throwable) {
        // no app can open the link
      }

      view.loadUrl("https://shop.example/premium.html")
    }
  }

  public override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
    // A null request is reported as handled, so nothing loads.
    val url = request?.getUrl() ?: return true
    // Subframe loads and checkout URLs return false, so the WebView loads them itself.
    return if (!request.isForMainFrame || istPremiumKasse(url)) {
      false
    } else {
      try {
        ctx.startActivity(Intent("android.intent.action.VIEW", url))
      } catch (e: Throwable) {
        // no app can open the link
      }

      true
    }
  }
}
