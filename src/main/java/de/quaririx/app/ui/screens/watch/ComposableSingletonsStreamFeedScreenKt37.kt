/*
 * Holds one reusable composable that draws the grid-view icon in white.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

internal object ComposableSingletonsStreamFeedScreenKt37 {
  /**
   * The content description comes from AppTexte.s with the tile-overview string id, and the fixed
   * white tint replaces the theme's default content color.
   */
  public val lambda9: @Composable () -> Unit = {
    Icon(Icons.Default.GridView, AppTexte.s(R.string.sfeed_tile_overview), tint = Color.White)
  }
}
