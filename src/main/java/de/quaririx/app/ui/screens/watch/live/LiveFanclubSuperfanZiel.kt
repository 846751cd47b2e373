/*
 * Draws the superfan goal section below a hairline divider: a star-titled header, then, only when
 * a positive goal is set, a count-of-goal line and a progress bar. The bar is a fixed-height
 * rounded track whose gradient inner box fills the fraction count over goal of its width.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveSuperfanResponse
import de.quaririx.app.ui.theme.WBFein

@Composable
internal fun LiveFanclubSuperfanZiel(sf: LiveSuperfanResponse) {
  Box(Modifier.fillMaxWidth().height(WBFein.hairlineWidth).background(WBFein.hairline))
  Abstand(10)
  Row(verticalAlignment = Alignment.CenterVertically) {
    // The content description is null, so accessibility services treat the star as decorative and
    // skip it.
    Icon(Icons.Outlined.StarOutline, null, modifier = Modifier.size(18.dp), tint = WBFein.accentText)
    AbstandB(6)
    Text(stringResource(R.string.live_blaetter_super_fan), style = BlattTitel.copy(fontSize = 15.sp))
  }
  Abstand(6)
  // Requiring goal > 0 also keeps the division below from dividing by zero.
  if (sf.goal > 0) {
    Text(stringResource(R.string.live_blaetter_superfan_goal, sf.count, sf.goal), style = BlattKlein)
    Abstand(4)
    // Progress bar: filled share of count towards goal
    Box(
      Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(Color.White.copy(alpha = 0.10f)),
    ) {
      // Clamped to 0..1. For example, a count of 45 with a goal of 30 gives 1.5 and draws a full
      // bar, while a negative count draws an empty one.
      val anteil = (sf.count.toFloat() / sf.goal.toFloat()).coerceIn(0f, 1f)
      Box(
        Modifier.fillMaxWidth(anteil).height(6.dp).background(
          Brush.horizontalGradient(listOf(WBFein.accent, WBFein.ringLiveEnd)),
        ),
      )
    }
  }
}
