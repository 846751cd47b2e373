package de.quaririx.app.ui.screens.host

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView

/**
 * WebView, die den gesamten Touchstream ignoriert
 * (dispatchTouchEvent/onTouchEvent => false).
 */
internal class DurchlassWebView(ctx: Context) : WebView(ctx) {
  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    // false = Event nicht verarbeiten und nicht an Kinder weitergeben.
    return false
  }
  /**
   * Lint otherwise asks for performClick. Normal dispatch never reaches this, because
   * dispatchTouchEvent above returns false without calling it.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return false
  }
}
