/*
 * Shows a playback-quality picker: a bold title, a faint divider, four quality rows and a small
 * hint at the bottom. Each row comes from a label paired with a selected flag. A selected row gets
 * a dark-blue rounded background and a check icon on its right. The flags are fixed in the list
 * and no row has a click handler, so the highlight cannot move. Because it extends ColumnScope, it
 * can only be called from inside a Column.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
private fun ColumnScope.QualityTab() {
    Column(
        Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(de.quaririx.app.i18n.AppTexte.s(R.string.watchscr_playback_quality), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
        // Only the first entry, the localized automatic option, has true, so it is always the
        // highlighted row. The three resolution labels are literal strings and are not translated.
        listOf(
            de.quaririx.app.i18n.AppTexte.s(R.string.watchscr_auto_recommended) to true,
            "1080p HD" to false,
            "720p" to false,
            "480p" to false,
        ).forEach { (q, sel) ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (sel) Color(0xFF1A2A3A) else Color.Transparent)
                    .padding(14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(q, color = Color.White, fontSize = 14.sp)
                // The check icon is added only when sel is true. SpaceBetween pushes it to the far
                // right of the row.
                if (sel) Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(18.dp), tint = Color(0xFF3B82F6))
            }
        }
        // This spacer adds to the column's 8dp spacing on both sides. The gap between the last row
        // and the hint is 8 + 8 + 8 = 24dp.
        Spacer(Modifier.height(8.dp))
        // The hint is set smaller and dimmer than the rows: 11sp at 50% white.
        Text(de.quaririx.app.i18n.AppTexte.s(R.string.watchscr_quality_hint), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
    }
}
