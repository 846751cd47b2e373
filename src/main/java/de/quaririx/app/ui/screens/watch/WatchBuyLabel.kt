/*
 * Holds the label for the buy action button as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Beschriftung des Aktionsknopfs zum Kaufen. */
internal object WatchBuyLabel {
  /**
   * The string is looked up inside the lambda, so each composition reads it again.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    Text(AppTexte.s(R.string.wallet_buy))
  }
}
