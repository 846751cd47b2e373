/*
 * Draws the given label text in white at 60% alpha.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class PollCreateDialogOptionLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        Text(label, color = Color.White.copy(alpha = 0.6f))
    }
}
