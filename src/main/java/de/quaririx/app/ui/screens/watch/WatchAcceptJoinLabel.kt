/*
 * Supplies the label for the text button that confirms a join, as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Beschriftung des TextButton zum Bestätigen des Beitritts. */
internal object WatchAcceptJoinLabel {
  /**
   * The RowScope receiver lets this lambda be passed straight into a button's content slot.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    Text(AppTexte.s(R.string.watchscr_accept_join))
  }
}
