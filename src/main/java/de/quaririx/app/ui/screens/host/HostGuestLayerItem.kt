/*
 * Draws a row of chips inside a lazy list item, one for each HostGuestCamLayer entry, and
 * highlights the chip equal to the current layer. Tapping a chip passes its layer to the change
 * callback. The item holds no state of its own, so the highlight moves only once the caller
 * supplies a new guestCamLayer.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

class HostGuestLayerItem(
    private val guestCamLayer: HostGuestCamLayer,
    private val onGuestCamLayerChange: (HostGuestCamLayer) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content() {
        // HostGuestLayerSelector
        HostGuestsBeamSectionTitle(stringResource(R.string.hostscr_guest_layer))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each chip gets weight(1f), which splits the row evenly; for example, three entries
            // on a 320 dp row get (320 − 2×8) / 3 ≈ 101 dp each, all at the fixed 42 dp height.
            HostGuestCamLayer.entries.forEach { layer ->
                val layerShape = RoundedCornerShape(13.dp)
                val selected = layer == guestCamLayer
                // Clip is applied before background so the fill follows the rounded 13 dp shape,
                // and the border reuses that shape so the outline and the fill line up.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp)
                        .clip(layerShape)
                        .background(
                            if (selected) Color(0xFF21D4FD).copy(alpha = 0.24f)
                            else Color.White.copy(alpha = 0.075f)
                        )
                        .border(
                            width = 1.dp,
                            color = if (selected) Color(0xFF7DF6FF).copy(alpha = 0.70f)
                            else Color.White.copy(alpha = 0.10f),
                            shape = layerShape,
                        )
                        .clickable { onGuestCamLayerChange(layer) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Icon and label share a single line, and longer text is cut with an ellipsis
                    // instead of making the chip taller.
                    Text(
                        text = "${layer.icon} ${layer.label}",
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
