/*
 * Draws one emoji string as 16 sp text centred inside a Box; Content must be called from a
 * composable scope.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp

internal class EmojiText(private val emoji: String) {
    @Composable
    fun Content() {
        Box(contentAlignment = Alignment.Center) {
            Text(emoji, fontSize = 16.sp)
        }
    }
}
