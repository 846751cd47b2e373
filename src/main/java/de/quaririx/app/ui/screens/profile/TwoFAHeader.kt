/*
 * Builds a horizontally centred header column: a small rounded bar drawn in bwText2 at 30% alpha,
 * then the bold 18sp twofa_title text, with fixed spacers placing and padding both.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
fun TwoFAHeader() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The 8dp spacer keeps the bar off the top edge of whatever container holds this header.
        Spacer(Modifier.height(8.dp))
        // Drag handle bar
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .background(color = bwText2.copy(alpha = 0.3f), shape = RoundedCornerShape(2.dp))
        )
        // The 16dp gaps sit above and below the title; together with the 8dp top spacer and the
        // 4dp bar, the header's fixed height beyond the title text is 8 + 4 + 16 + 16 = 44dp.
        Spacer(Modifier.height(16.dp))
        // The title uses full bwText while the bar uses faded bwText2, so the text reads stronger
        // than the bar.
        Text(
            text = stringResource(R.string.twofa_title),
            color = bwText, fontSize = 18.sp, fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(16.dp))
    }
}
