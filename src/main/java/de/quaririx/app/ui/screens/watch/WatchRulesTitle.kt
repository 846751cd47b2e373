/*
 * Provides the title text for the rules dialog as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Titel des Regel-Dialogs. */
internal object WatchRulesTitle {
  /**
   * There is no RowScope receiver here, because a dialog title slot takes a plain composable.
   */
  internal val content: @Composable () -> Unit = {
    Text(AppTexte.s(R.string.watchscr_rules_title))
  }
}
