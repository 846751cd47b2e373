/*
 * Shows a person's credits right-aligned in GiftTint, with a dimmed gift count below only when
 * gifts are positive.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamAudiencePerson

@Composable
internal fun StreamAudienceSheetCredits(p: StreamAudiencePerson) =
    Column(horizontalAlignment = Alignment.End) {
  Text(text = stringResource(R.string.audsheet_credits, p.credits), color = GiftTint, fontSize =
      13.sp, fontWeight = FontWeight.ExtraBold)
  // A zero or negative gift count leaves the credits line alone.
  if (p.gifts > 0) {
    // Exactly 1 picks the singular string with no number; e.g. 3 gifts formats the count resource
    // with 3.
    Text(text = if (p.gifts == 1) stringResource(R.string.audsheet_one_gift) else
        stringResource(R.string.audsheet_gifts_count, p.gifts), color = Color.White.copy(alpha =
        0.5f), fontSize = 10.sp)
  }
}
