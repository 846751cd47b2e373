/*
 * Supplies the label for the join action button as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Beschriftung des Aktionsknopfs zum Beitreten. */
internal object WatchJoinLabel {
  /**
   * The 13 sp size and semi-bold weight override the button's default text style, so this label
   * stands out beside the later label, which has the same size.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    Text(
      text = AppTexte.s(R.string.watchscr_join),
      fontSize = 13.sp,
      fontWeight = FontWeight.SemiBold,
    )
  }
}
