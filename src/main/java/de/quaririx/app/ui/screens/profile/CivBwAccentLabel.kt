/*
 * Draws the fixed text "Civ" as a semibold label in the theme's BwAccent color, callable only from
 * inside a Row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.ui.theme.BwAccent

@Composable
private fun RowScope.CivBwAccentLabel() {
    Text("Civ", color = BwAccent, fontWeight = FontWeight.SemiBold)
}
