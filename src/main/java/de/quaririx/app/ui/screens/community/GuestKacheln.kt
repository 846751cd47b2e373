/*
 * Draws two kinds of guest tile for the table cluster with the same speaking frame and name
 * overlay. GuestSlot takes its size from cellSize, shows live video when a track exists and
 * otherwise an avatar, and accepts taps only when isHost is true. GuestPIPCard shows only the
 * avatar, takes its size entirely from the caller's modifier and has no click handling.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import de.quaririx.app.ui.components.AvatarImage

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.VideoTrack

/** Sprechende Gäste bekommen einen farbigen Rahmen. */
private val SprechRahmen = Color(0xFF22C55E)

/**
 * Platz eines Gastes im Tisch-Cluster: Kamerabild, sonst Avatar; der Name steht unten. Sprechende
 * Gäste sind umrandet, ein Tippen meldet den Gast an [onClick].
 */
@Composable
internal fun GuestSlot(
    guest: GuestInfo,
    isSpeaking: Boolean,
    track: VideoTrack?,
    isHost: Boolean,
    cellSize: Dp,
    onInitVideoRenderer: (SurfaceViewRenderer, VideoTrack) -> Unit,
    onClick: () -> Unit,
) {
    val form = RoundedCornerShape(12.dp)
    // The 2dp border is drawn in both states and is transparent while the guest is silent. With
    // isHost false the tile gets no click handling at all.
    Box(
        Modifier.size(cellSize)
            .clip(form)
            .background(Color.White.copy(alpha = 0.06f))
            .border(2.dp, if (isSpeaking) SprechRahmen else Color.Transparent, form)
            .clickable(enabled = isHost, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (track != null) {
            // The renderer is created once; update passes it and the current track to
            // onInitVideoRenderer on each recomposition.
            AndroidView(
                factory = { ctx -> SurfaceViewRenderer(ctx) },
                update = { renderer -> onInitVideoRenderer(renderer, track) },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The avatar is half the cell, so a 120dp cell gives a 60dp avatar.
            AvatarImage(guest.avatar, size = cellSize * 0.5f, fallbackChar = guest.username.firstOrNull() ?: 'G')
        }
        GastName(guest.username, Modifier.align(Alignment.BottomCenter))
    }
}

/** Kleine Bild-im-Bild-Karte eines Gastes mit Avatar und Namen. */
@Composable
internal fun GuestPIPCard(guest: GuestInfo, isSpeaking: Boolean, modifier: Modifier = Modifier) {
    val form = RoundedCornerShape(12.dp)
    // This card sets no size of its own, so it needs a size from the caller's modifier.
    Box(
        modifier
            .clip(form)
            .background(Color.White.copy(alpha = 0.06f))
            .border(2.dp, if (isSpeaking) SprechRahmen else Color.Transparent, form),
        contentAlignment = Alignment.Center,
    ) {
        AvatarImage(guest.avatar, size = 44.dp, fallbackChar = guest.username.firstOrNull() ?: 'G')
        GastName(guest.username, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun GastName(name: String, modifier: Modifier) {
    // The outer padding keeps the dark pill 4dp inside the tile's edge, and the inner padding
    // spaces the text within the pill.
    Text(
        name,
        color = Color.White,
        fontSize = 10.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.45f))
            .padding(horizontal = 4.dp, vertical = 1.dp),
    )
}
