/*
 * Shows a person's rank as "#" plus the number in a fixed-width bold label, e.g. "#2".
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Plätze 1–3 in GiftTint, alle weiteren gedimmt. */
@Composable
internal fun StreamAudienceSheetRank(rank: Int) {
  // Any rank up to 3 gets GiftTint, including 0 or negative values; 4 and above use
  // half-transparent white.
  val tint: Color = if (rank <= 3) GiftTint else Color.White.copy(alpha = 0.55f)
  // The fixed 30dp width gives every rank label the same width, so "#3" and "#12" line up.
  Text(text = "#" + rank, modifier = Modifier.width(30.dp), color = tint, fontSize = 12.sp,
      fontWeight = FontWeight.ExtraBold)
}
