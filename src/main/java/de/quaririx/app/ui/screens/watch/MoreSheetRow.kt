/*
 * Draws one full-width, tappable row with an emoji and a white label. LiveModBeendenZeile and
 * FeedGastAktionZeile both use it, so their rows look alike.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One tappable row of the watch room's "Mehr" sheets: emoji, then the label. */
@Composable
internal fun MoreSheetRow(emoji: String, label: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded row is the touch target, not just
    // the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(emoji, fontSize = 20.sp)
        // This gap plus the fixed emoji size keep the labels in line from row to row.
        Spacer(Modifier.width(14.dp))
        Text(label, color = Color.White, fontSize = 15.sp)
    }
}
