/*
 * Renders one room cell of a lazy list from an index: a 90dp-wide clickable column with a cropped,
 * rounded thumbnail, the display name on one line and, when positive, a viewer count.
 * RoomItemContent is built with the room list and a navigation callback. The lazy list then
 * invokes it once per index with its item scope. A tap anywhere in the column hands the room at
 * that index to onNavigateToWatch.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbVoidBlack

/**
 * The list must hold at least as many rooms as the item count the lazy list was given, because
 * each index is read straight from it.
 */
internal class RoomItemContent(
    private val items: List<Room>,
    private val onNavigateToWatch: (Room) -> Unit,
) {
    /**
     * The scope parameter is never read, so only the index chooses what is drawn.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // An index outside 0 until items.size throws IndexOutOfBoundsException here, before
            // anything is drawn.
            val room = items[index]
            // The 90dp column is wider than the 80dp thumbnail, so horizontal centring leaves 5dp
            // on each side. Long names are cut with an ellipsis within that width.
            Column(
                modifier = Modifier
                    .width(90.dp)
                    .clickable { onNavigateToWatch(room) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 80x80 Thumbnail mit 10dp Rundung
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(wbVoidBlack),
                    contentAlignment = Alignment.Center
                ) {
                    // The thumbnail address is built only from effectiveUsername. A spinner shows
                    // while it loads. On failure, RoomInitialAvatar(room) fills the same
                    // clipped box.
                    val thumbnailUrl = "https://thumbs.example/thumbnails/${room.effectiveUsername}.jpg"
                    // Crop scales the image to cover the whole 80x80 box and trims what overflows,
                    // and the clip above rounds its corners. The error slot builds a
                    // RoomInitialAvatar for this room and invokes it with the slot's scope and
                    // error state.
                    SubcomposeAsyncImage(
                        model = thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        loading = { CircularProgressIndicator() },
                        error = { RoomInitialAvatar(room)(this, it) },
                        contentScale = ContentScale.Crop,
                    )

                    // Rotes Abzeichen oben links
                    Surface(
                        modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
                        shape = RoundedCornerShape(3.dp),
                        color = Color.Red
                    ) {
                    }
                }
                
                // 4dp Abstand
                Spacer(modifier = Modifier.height(4.dp))
                
                // Schrift in 11sp
                Text(
                    text = room.effectiveDisplayName,
                    color = wbTextPrimary,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Raumzuschauerzahl darunter
                if (room.totalViewers > 0) {
                    // This line appears only for a count above zero, so a room with zero viewers
                    // gets no second line. For 12 viewers it shows a symbol, a space and 12 at
                    // 10sp, one size below the name.
                    Text(
                        text = "\uD83D\uDC41 ${room.totalViewers}",
                        color = wbTextSecondary,
                        fontSize = 10.sp
                    )
                }
            }
    }
}
