/*
 * More community screen pieces: a card shown in place of the feed for non-members, a callable that
 * passes a fixed progression title to a selection callback, a title chip's label, and one cell of
 * the live-room grid. The composables hold no state, and every tap goes out through a callback
 * passed in. ProgressionTitleSelectAction implements () -> Unit, so an instance can be handed
 * straight to an onClick parameter instead of a lambda.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityProgressionTitle
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import androidx.compose.ui.text.style.TextOverflow
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/** Gesperrtes Orbitboard: nur Mitglieder sehen die Beiträge. */
@Composable
internal fun CommunityLockedFeedCard() {
    // The first padding sits outside the clip and acts as the card's margin. The second, 20 dp
    // padding sits inside the rounded, tinted background.
    Column(
        Modifier.fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A fixed lock glyph sits above the hint text.
        Text("🔒", fontSize = 28.sp)
        // The hint comes from a string resource and is centred, so wrapped lines stay balanced
        // under the glyph.
        Text(
            stringResource(R.string.comscr_members_only_hint),
            color = wbTextSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** Wählt beim Tippen den gebundenen Titel. */
internal class ProgressionTitleSelectAction(
    private val onSelectTitle: (CommunityProgressionTitle) -> Unit,
    private val title: CommunityProgressionTitle,
) : () -> Unit {
    /**
     * Each call passes the same bound title, so one instance can serve any number of taps.
     */
    override fun invoke() {
        onSelectTitle(title)
    }
}

/** Beschriftung eines Titel-Chips. */
@Composable
internal fun ProgressionTitleLabel(title: CommunityProgressionTitle) {
    // The label is limited to one line with no ellipsis, so a long title is simply cut off.
    Text(title.title, color = wbTextPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
}

/** Zelle des Live-Rasters: Avatar des Hosts mit Live-Punkt, Name und Zuschauerzahl; Tippen öffnet den Raum. */
@Composable
internal fun CommunityLiveGridCell(room: Room, onWatch: () -> Unit) {
    // The whole cell, padding included, is one tap target that calls onWatch.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .clickable(onClick = onWatch)
            .padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The 16:9 black box stands in for a video preview, with the host avatar centred in it.
        Box(
            Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // The fallback initial is the first character of effectiveDisplayName, or 'L' when
            // that name is empty.
            AvatarImage(room.avatarUrl, size = 40.dp, fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'L')
            // The 8 dp live dot is pinned 6 dp in from the preview's top-start corner, on top of
            // the avatar.
            Box(
                Modifier.align(Alignment.TopStart).padding(6.dp).size(8.dp).clip(CircleShape)
                    .background(Color(0xFFFF3B30)),
            )
        }
        Text(
            room.effectiveDisplayName,
            color = wbTextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The viewer line is shown only for counts above zero. A count of zero or less hides it,
        // and the cell gets shorter.
        if (room.totalViewers > 0) {
            Text("\uD83D\uDC41 ${room.totalViewers}", color = wbTextSecondary, fontSize = 11.sp)
        }
    }
}
