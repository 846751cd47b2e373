/*
 * Provides bold text for a close button's row content, colored with QuariRix and using the same
 * close string as the close icon's description.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt32 {
  public val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.sfeed_close),
      color = QuariRix,
      fontWeight = FontWeight.Bold
    )
  }
}
