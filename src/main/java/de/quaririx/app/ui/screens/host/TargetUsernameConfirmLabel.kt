/*
 * Supplies a confirm button's label as a RowScope composable lambda that draws the text given at
 * construction in bold white.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class TargetUsernameConfirmLabel(
  private val confirmText: String,
) {
  // Label of the dialog's confirm button.
  val content: @Composable RowScope.() -> Unit = {
    Text(
      text = confirmText,
      color = Color.White,
      fontWeight = FontWeight.Bold,
    )
  }
}
