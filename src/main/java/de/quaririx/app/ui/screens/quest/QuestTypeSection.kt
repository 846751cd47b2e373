/*
 * Shows every QuestType as a tappable tile in a two-column grid and keeps the choice in the
 * caller's MutableState. Each tile reads that state to pick its tint, border and label weight, and
 * tapping writes the tile's type back, so Compose redraws the grid with the new highlight. The
 * grid comes from chunking the entries into pairs, one Row per pair.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText2

@Composable
fun ColumnScope.QuestTypeSection(selectedType: MutableState<QuestType>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val types = QuestType.entries
        // Chunking into twos sets the column count: with five entries the rows are [2, 2, 1], and
        // the lone last tile is paired with a weighted Spacer so it keeps half the width instead
        // of stretching across the row.
        val rows = types.chunked(2)
        for (rowTypes in rows) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (type in rowTypes) {
                    // Because every entry gets a tile and the state holds one QuestType, exactly
                    // one tile matches and shows as selected.
                    val selected = type == selectedType.value
                    // Weight 1 on each tile, and on the Spacer in an odd row, splits the row
                    // evenly so tiles line up from row to row.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (selected) bwAccent.copy(alpha = 0.2f) else bwSurface,
                            )
                            .border(
                                1.dp,
                                if (selected) bwAccent else Color.Transparent,
                                RoundedCornerShape(12.dp),
                            )
                            .clickable { selectedType.value = type }
                            .padding(10.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(type.icon, fontSize = 18.sp)
                            Spacer(Modifier.height(4.dp))
                            Text(
                                type.label,
                                color = if (selected) bwAccent else bwText2,
                                fontSize = 10.sp,
                                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                // Fill remaining if row odd
                if (rowTypes.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
