/*
 * Composable title content that shows a fixed English literal instead of a localized string
 * resource.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object KickDialogTitle {
    val content: @Composable () -> Unit = {
        Text(
          text = "Community Table User"
        )
    }
}
