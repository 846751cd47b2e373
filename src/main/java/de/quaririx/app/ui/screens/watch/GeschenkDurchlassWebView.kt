package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * WebView, die Eingaben nicht annimmt, sondern an die darunterliegenden
 * Views durchlässt. Die WebView zeichnet ihren Inhalt weiterhin.
 */
internal class GeschenkDurchlassWebView(ctx: android.content.Context) : WebView(ctx) {
  init {
    // Rein gestaltende Fläche für Bedienungshilfen verbergen.
    importantForAccessibility =
      android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
  }
  // Bewusst false: Berührungen werden nicht verarbeitet.
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: android.view.MotionEvent): Boolean = false
  // Hover- und Touch-Ereignisse werden ebenfalls nicht angenommen.
  override fun dispatchHoverEvent(event: android.view.MotionEvent): Boolean = false
  /**
   * Returning false leaves the touch stream unconsumed, so the parent offers it to views beneath.
   */
  override fun dispatchTouchEvent(event: android.view.MotionEvent): Boolean = false
}
