/*
 * Renders one rank name as text in the theme's bwText color.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwText

@Composable
fun RankItemLabel(rank: String) {
    Text(text = rank, color = bwText)
}
