/*
 * Renders a bold status label tinted QuariRix that shows the text OK whenever the given label is
 * null.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.FeedStatusPrimaryLabel(primaryLabel: String?) {
    Text(
        text = primaryLabel ?: "OK",
        fontWeight = FontWeight.Bold,
        color = QuariRix,
    )
}
