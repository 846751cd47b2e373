/*
 * Renders the fixed "WB" label as small 10 sp semibold white text at 78 percent alpha.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object WbBadgeText {
    @Composable
    fun invoke() {
        // Turning off softWrap and setting maxLines to 1 keep the label on one line even when
        // space is narrow.
        Text(
            text = "WB",
            color = Color.White.copy(alpha = 0.78f),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
        )
    }
}
