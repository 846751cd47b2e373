/*
 * Draws the fixed text "Civ" in semibold at 12 sp in the theme's BwText2 color.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.BwText2

/**
 * The RowScope receiver means this can only be called from a Row's content block.
 */
@Composable
private fun RowScope.CivBwText2Label() {
    Text("Civ", color = BwText2, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
