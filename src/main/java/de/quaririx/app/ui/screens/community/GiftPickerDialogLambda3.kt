/*
 * Renders a vertically scrolling gift picker that splits the given entries into rows of three and
 * shows each entry as a clickable card with its icon, name and price in credits. Tapping a card
 * passes that entry to onSend. The only state the composable keeps is the scroll position.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.GiftEntry
import kotlin.Unit

@Composable
private fun GiftPickerLambda3(visibleGifts: List<GiftEntry>, onSend: (GiftEntry) -> Unit) {
    // Vertically scrolling list of gifts, three per row.
    //
    // Rows are padded to three columns so the last row never stretches a
    // partial entry to full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // chunked(3) yields in-order lists of at most three entries, so seven gifts give rows of
        // 3, 3 and 1, and an empty list renders no rows at all.
        visibleGifts.chunked(3).forEach { rowItems ->
            Row(
                verticalAlignment   = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier            = Modifier.fillMaxWidth(),
            ) {
                // Each card and each padding Spacer has weight 1f, so every cell gets one third of
                // the row width left after the two 8 dp gaps.
                rowItems.forEach { gift ->
                    Surface(
                        onClick  = remember(onSend, gift) { { onSend(gift) } },
                        modifier = Modifier.weight(1f).height(82.dp),
                        shape    = RoundedCornerShape(10.dp),
                        color    = Color(0xFF15122A),
                        border   = BorderStroke(1.dp, Color(0xFF6C63FF).copy(alpha = 0.25f)),
                    ) {
                        Column(
                            modifier = Modifier.padding(6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(gift.icon, fontSize = 21.sp)
                            // One line with an ellipsis keeps long names from pushing past the
                            // fixed 82 dp card height.
                            Text(
                                gift.name,
                                color  = Color.White,
                                fontSize = 10.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // The price is printed as-is with a Cr suffix, so a price of 50 shows
                            // as "50 Cr".
                            Text(
                                "${gift.price} Cr",
                                color    = Color.White.copy(alpha = 0.52f),
                                fontSize = 9.sp,
                            )
                        }
                    }
                }
                // Pad partial rows with weighted Spacers so real cells keep their width.
                repeat(3 - rowItems.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
