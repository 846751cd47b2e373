/*
 * Shows a genre string as plain text at an 11 sp font size.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun GenreLabel(genre: String) {
    Text(text = genre, fontSize = 11.sp)
}
