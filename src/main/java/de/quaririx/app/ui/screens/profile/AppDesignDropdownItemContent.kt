/*
 * Draws one app design option as a row of small round colour swatches, then its label and, for the
 * selected option, a trailing check mark. AppDesignDropdownItemContent only fixes the row to full
 * width and hands off to AppDesignDropdownContent, whose modifier parameter lets other callers
 * size the row themselves. Being selected changes two things: the label turns bold and the accent
 * check is added.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText

@Composable
internal fun AppDesignDropdownItemContent(option: AppDesignOption, isSelected: Boolean) {
    // Full width lets the label's weight stretch, so the check mark sits at the menu item's right
    // edge instead of right after the text.
    AppDesignDropdownContent(option, isSelected, Modifier.fillMaxWidth())
}

/** One app design option: its colour swatches, its label, and a check mark when it is the selected one. */
@Composable
internal fun AppDesignDropdownContent(option: AppDesignOption, isSelected: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A nested row keeps the swatches 3dp apart, while the outer row puts 8dp between the
        // swatch group, the label and the check.
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            option.colors.forEach { color ->
                Box(Modifier.size(14.dp).clip(CircleShape).background(color))
            }
        }
        Text(
            option.label,
            color = bwText,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )
        if (isSelected) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = bwAccent, modifier = Modifier.size(18.dp))
        }
    }
}
