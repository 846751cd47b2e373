/*
 * Lays out one tappable tile per RewardType in a row and highlights the tile equal to rewardType.
 * A tap only reports the type through onTypeChange, so the caller must pass it back as rewardType
 * for the highlight to move.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2

@Composable
internal fun RewardTypeSection(rewardType: RewardType, onTypeChange: (RewardType) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment    = Alignment.Top
    ) {
        // Tiles follow the declaration order of RewardType.entries, so each new enum constant adds
        // a tile.
        RewardType.entries.forEach { type ->
            val selected = type == rewardType
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) BwGold.copy(0.15f) else BwSurface)
                    .border(1.dp, if (selected) BwGold else Color.Transparent, RoundedCornerShape(12.dp))
                    .clickable { onTypeChange(type) }
                    .padding(horizontal = 0.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(type.icon, fontSize = 18.sp)
                    Text(
                        text = type.label,
                        color = if (selected) BwGold else BwText2,
                        fontSize = 11.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
