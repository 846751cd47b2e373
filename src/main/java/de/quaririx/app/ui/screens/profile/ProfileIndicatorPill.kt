/*
 * Draws a small rounded bar of translucent white, 42 by 4 dp, with fixed space above and below it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun ProfileIndicatorPill() {
    // Padding comes first in the chain, so the 10 dp top and 6 dp bottom space stays outside the
    // clipped, filled area. A 99 dp radius exceeds half the 4 dp height, so the ends become fully
    // round.
    Box(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 6.dp)
            .width(42.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(99.dp))
            .background(Color.White.copy(0.24f))
    )
}
