/*
 * Supplies the dimmed label for the outlined later button as one shared composable lambda.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Beschriftung des OutlinedButton "später". */
internal object WatchLaterLabel {
  /**
   * White at 60 percent alpha makes this option look weaker than the semi-bold join label, while
   * both keep the same 13 sp size.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    Text(
      text = AppTexte.s(R.string.watchscr_later),
      color = Color.White.copy(alpha = 0.6f),
      fontSize = 13.sp,
    )
  }
}
