/*
 * Renders a lazy-list section header with a small green dot and a bold caption that carries the
 * number of online peers, followed by a 4 dp gap. The class keeps the peer list, and calling the
 * instance draws the header. The LazyItemScope argument is not used.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.wbTextTertiary

/** Section-Header mit Online-Marker und Anzahl der Teilnehmer, gefolgt von einem Abstand. */
class AtTableHeaderItem(private val onlinePeers: List<GuestInfo>) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") item: LazyItemScope) {
        // spacedBy puts 6 dp between the dot and the caption.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // An 8 dp square is clipped to a circle and filled with bwSuccess, forming the online
            // marker.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(bwSuccess)
            )
            // The list size fills the format argument of the string resource, so three peers
            // insert 3 and an empty list inserts 0.
            Text(
                text = stringResource(R.string.comscr_at_table, onlinePeers.size),
                color = wbTextTertiary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
        }
        // The Spacer is emitted after the Row, not inside it, so its 4 dp height does not add to
        // the Row's spacing.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
