/*
 * Renders one entry of a list of mode names as a rounded chip inside a lazy list. Each chip looks
 * up its mode by index and compares it with the shared active mode to pick highlighted or dimmed
 * colors and font weight. On click, it hands the mode to a SetModeAction that writes it back into
 * that same state, so every chip reading it recomposes with the new selection.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class WaveLabColumnItem(private val items: List<String>, private val activeMode: MutableState<String>) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val itemIndex = index
        val mode = items[itemIndex]
        val currentMode = mode
        // Plain string equality decides selection, so duplicate names in items would all highlight
        // together.
        val selected = currentMode == activeMode.value
        // Keyed on mode, so the click handler is rebuilt only when this slot shows a different
        // mode.
        val onClick = remember(mode) { SetModeAction(mode, activeMode) }
        // Clip comes before background and clickable, so the fill and the touch ripple both follow
        // the rounded shape.
        Box(
            Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (selected) bwAccent else Color.White.copy(alpha = 0.08f))
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            Alignment.TopStart
        ) {
            Text(
                mode,
                color = if (selected) Color.Black else Color.White.copy(alpha = 0.6f),
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
