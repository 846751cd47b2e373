/*
 * Shows the given message as one full-width, padded, small semibold light-blue text line; an
 * instance is itself a no-argument composable function, so it can be handed directly to any
 * composable content slot.
 */
package de.quaririx.app.ui.gifts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Meldungstext im Sticker-Picker. */
private class StickerMessageText(
    private val msg: String,
) : @Composable () -> Unit {
    /**
     * Required because the overridden invoke belongs to a composable function type.
     */
    @Composable
    override fun invoke() {
        Text(
            text = msg,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 9.dp),
            color = Color(0xFFBFE9FF),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
