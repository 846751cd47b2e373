/*
 * Maps a category name, ignoring case, to a fixed emoji label, and draws nothing for any other
 * category.
 */
package de.quaririx.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

@Composable
fun CategoryIcon(category: String, modifier: Modifier = Modifier) {
    val icon = when (category.lowercase()) {
        "fsk18" -> "\uD83D\uDD1E"
        "cooking" -> "\uD83C\uDF73"
        "sport" -> "\u26BD"
        "battle" -> "\u2694\uFE0F"
        else -> null
    }
    // Returning early means an unknown category takes no space in the layout.
    if (icon == null) return
    Text(
        icon,
        modifier = modifier,
        fontSize = 14.sp
    )
}
