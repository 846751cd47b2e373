/*
 * Provides the label for the cancel text button as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Beschriftung des TextButton zum Abbrechen. */
internal object WatchCancelButtonLabel {
  /**
   * The RowScope receiver fits a button's content slot, and the text is looked up on each
   * composition.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    Text(AppTexte.s(R.string.common_cancel))
  }
}
