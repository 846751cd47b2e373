/*
 * Draws one moderation-log entry as a rounded, faintly tinted card. The entry is taken from the
 * held list by index. It shows a header line of actor and action above a dimmer footer that joins
 * whichever of target, detail, reason and timestamp are present.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityModLogEntry

class ModLogListItem(
    private val items: List<CommunityModLogEntry>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index falls outside items, so callers must pass only positions below
        // items.size.
        val entry = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.04f))
                .padding(9.dp)
        ) {
            // A missing actor name shows as "?", so a null actor with action "ban" reads "? ·
            // ban".
            Text(
                text = "${entry.actorName ?: "?"} \u00b7 ${entry.action}",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            val target = entry.targetName?.let {
                stringResource(R.string.commod_log_target, it)
            }
            val detail = entry.detail
            val reason = entry.reason?.let {
                stringResource(R.string.commod_log_reason, it)
            }
            // listOfNotNull drops absent parts, so no stray separators appear. The timestamp has T
            // swapped for a space and is cut to 16 characters, turning "YYYY-MM-DDTHH:MM:SS" into
            // "YYYY-MM-DD HH:MM". If all four parts are null, the line is empty.
            Text(
                text = listOfNotNull(
                    target,
                    detail,
                    reason,
                    entry.createdAt?.replace('T', ' ')?.take(16)
                ).joinToString(" \u00b7 "),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 10.sp
            )
        }
    }
}
