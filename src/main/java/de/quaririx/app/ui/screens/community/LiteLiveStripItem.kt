/*
 * Draws one clickable card in the horizontal live strip for a room. The class holds the room list
 * and an open callback. Each call with an item index looks up that room and draws its avatar with
 * a green live dot, its name and its viewer count. Tapping the card passes that room to onOpen.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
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
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/** Eintrag der kompakten horizontalen Live-Strip: Avatar mit Live-Punkt, Name und Zuschauerzahl */
class LiteLiveStripItem(
    private val items: List<Room>,
    private val onOpen: (Room) -> Unit,
) {
    /**
     * The invoke operator lets an instance be called like a function with a lazy item scope and an
     * index; the index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The room is read from the held list on every composition, so the card shows whatever is
        // at this index in that list.
        val room = items[index]
        // Modifier order matters: clip comes before background and clickable, so the fill and the
        // ripple stay inside the rounded corners. Padding comes after clickable, so the touch area
        // includes the padding.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(BwCard.copy(alpha = 0.78f))
                .border(1.dp, BwAccent.copy(alpha = 0.18f), RoundedCornerShape(12.dp))
                .clickable(onClick = {
                    onOpen(room)
                })
                .padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box stacks the live dot on top of the avatar, and align(BottomEnd) places it at
            // the lower right corner.
            Box {
                // The fallback letter is the first character of the display name, or 'W' when that
                // name is empty.
                AvatarImage(
                    avatarUrl = room.avatarUrl,
                    size = 34.dp,
                    fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'W',
                )
                // Live-Indikator unten rechts am Avatar
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(9.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF16DB65)),
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The fixed width of 124.dp keeps every card the same size; a long name is cut to one
            // line with an ellipsis.
            Column(
                modifier = Modifier.width(124.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = room.effectiveDisplayName,
                    color = BwText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // room.totalViewers is the format argument of the localized viewer-count string.
                Text(
                    text = stringResource(R.string.litecomm_viewers_live, room.totalViewers),
                    color = BwText2,
                    fontSize = 10.sp,
                )
            }
        }
    }
}
