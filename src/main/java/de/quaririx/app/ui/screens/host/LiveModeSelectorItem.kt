/*
 * Renders one row of a lazy list of live mode options, taking the option at the given index from
 * the list held by the instance. Selection is decided by comparing ids with the selected option.
 * The background, border and text alphas switch between selected, enabled and disabled looks, and
 * tapping an enabled row reports that option through onSelect.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LiveModeSelectorItem internal constructor(
    private val items: List<LiveModeOption>,
    private val selected: LiveModeOption,
    private val onSelect: (LiveModeOption) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, because a value outside that range makes the list
        // lookup throw IndexOutOfBoundsException.
        val option = items[index]
        // Matching is by id rather than by equality, so an option counts as selected even when its
        // other fields differ from the selected copy.
        val first = selected.id == option.id
        // The row is not clickable when option.enabled is false, so onSelect only receives enabled
        // options.
        Row(
            modifier = Modifier
                .height(38.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    when {
                        // Selection is tested before enabled, so a selected but disabled option
                        // still gets the highlighted background, and only unselected options fall
                        // through to the brighter enabled tint or the fainter disabled one.
                        first -> Color(0xFF1BA1FF).copy(alpha = 0.24f)
                        option.enabled -> Color.White.copy(alpha = 0.09f)
                        else -> Color.White.copy(alpha = 0.04f)
                    }
                )
                .border(
                    1.dp,
                    if (first) Color(0xFF1BA1FF).copy(alpha = 0.62f) else Color.White.copy(alpha = 0.10f),
                    RoundedCornerShape(14.dp)
                )
                .clickable(enabled = option.enabled) { onSelect(option) }
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services announce only the label and
            // subtitle texts below.
            Icon(
                imageVector = option.icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (option.enabled) Color.White else Color.White.copy(alpha = 0.32f)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = option.label,
                    color = if (option.enabled) Color.White else Color.White.copy(alpha = 0.36f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
                // The subtitle stays dimmer than the label in both states, at 0.43 versus 1.0
                // alpha when enabled and 0.25 versus 0.36 when disabled.
                Text(
                    text = option.subtitle,
                    color = Color.White.copy(alpha = if (option.enabled) 0.43f else 0.25f),
                    fontSize = 8.sp
                )
            }
        }
    }
}
