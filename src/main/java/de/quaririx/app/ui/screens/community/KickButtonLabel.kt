/*
 * Supplies one shared RowScope lambda used as the content of a text button.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Label of the red, bold "Kick" text button.
 */
internal object KickButtonLabel {
    /**
     * The text is a literal rather than a string resource, so it is not localized, and the 12 sp
     * size is fixed instead of coming from the theme.
     */
    @JvmField
    val label: @Composable RowScope.() -> Unit = {
        Text("Kick", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color(0xFFFF6B6B))
    }
}
