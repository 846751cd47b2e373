/*
 * Provides one shared RowScope lambda that renders a localized, bold label as text-button content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/**
 * Label of the red, bold remove text button.
 */
internal object RemoveLabel {
    /**
     * The font size is left to the surrounding style, unlike the Kick label's fixed 12 sp; the
     * color literal matches the other red labels and the icon.
     */
    @JvmField
    val label: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.commtable_remove),
            fontWeight = FontWeight.Bold,
            color = Color(0xFFFF6B6B)
        )
    }
}
