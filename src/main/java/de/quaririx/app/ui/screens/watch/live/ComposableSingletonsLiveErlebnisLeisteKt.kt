/*
 * Holds the fixed row content for the live bar's send, cancel and support labels as shared lambda
 * values, so the same instance is reused on every recomposition.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

// Compose-Lambdas für LiveErlebnisLeiste.kt.
internal object ComposableSingletonsLiveErlebnisLeisteKt {

  internal val sendenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.erlebnisleiste_send), style = BlattText, color = WBFein.accentText)
  }

  internal val abbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  /**
   * maxLines = 1 keeps the label on one line, so longer translations are cut off instead of
   * wrapping. It also uses the WBFein.toast style instead of the sheet styles.
   */
  internal val liveUnterstuetzenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.erlebnisleiste_support_live), maxLines = 1, style = WBFein.toast)
  }
}
