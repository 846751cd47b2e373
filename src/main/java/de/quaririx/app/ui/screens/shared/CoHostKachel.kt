/*
 * Draws one participant tile on black. It shows a LiveKit video track through a
 * TextureViewRenderer embedded with AndroidView, or the creator's avatar when there is no track,
 * and can lay a name label over either. The renderer's scaling and mirroring are set when it is
 * created and set again on every update, so changed parameters reach the existing view. It is
 * attached to the track only after GastSpurEgl.initRenderer reports success. On release it is
 * detached from the track and then released.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.screens.watch.GastSpurEgl
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import livekit.org.webrtc.RendererCommon

/**
 * Eine Beteiligten-Kachel: das Video der Spur, oder ohne Spur das Profilbild des Creators.
 * Der Name steht unten links, solange [showLabel] gilt.
 *
 * @param spiegeln true = Bild horizontal gespiegelt (eigene Kamera, Kamera-Kreis)
 * @param useFillNetBlur true = Bild füllt die Kachel (beschnitten) statt eingepasst
 * @param klein true = kleine Kachel: kleinere Beschriftung
 */
@Composable
fun CoHostKachel(
    creatorProfileImage: String?,
    creatorDisplayName: String?,
    videoTrack: VideoTrack?,
    modifier: Modifier = Modifier,
    showLabel: Boolean = true,
    spiegeln: Boolean = false,
    useFillNetBlur: Boolean = false,
    klein: Boolean = false,
) {
    Box(modifier = modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        if (videoTrack != null) {
            // Fill crops the frame to cover the tile, while fit shows the whole frame with bars.
            // Small tiles fill even when useFillNetBlur is false: klein = true, useFillNetBlur =
            // false gives SCALE_ASPECT_FILL.
            val skalierung = if (useFillNetBlur || klein) {
                RendererCommon.ScalingType.SCALE_ASPECT_FILL
            } else {
                RendererCommon.ScalingType.SCALE_ASPECT_FIT
            }
            // A new track builds a new view, so the old renderer leaves its own track.
            key(videoTrack) {
                AndroidView(
                    factory = { ctx ->
                        TextureViewRenderer(ctx).apply {
                            setScalingType(skalierung)
                            setMirror(spiegeln)
                            // The hardware scaler lets the rendering surface match the frame size
                            // instead of the view size.
                            setEnableHardwareScaler(true)
                            // Nur ein im EGL-Kontext des Raums initialisierter Renderer darf an die Spur.
                            if (GastSpurEgl.initRenderer(this, videoTrack)) {
                                try {
                                    // Any exception here is ignored, so the tile still shows the
                                    // renderer view, just without frames arriving from this track.
                                    videoTrack.addRenderer(this)
                                } catch (_: Exception) { }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { r ->
                        r.setScalingType(skalierung)
                        r.setMirror(spiegeln)
                    },
                    onRelease = { r ->
                        try {
                            // Removing comes first so the track stops delivering frames before the
                            // renderer is released. The two separate try blocks mean release still
                            // runs when removal throws.
                            videoTrack.removeRenderer(r)
                        } catch (_: Exception) { }
                        try {
                            r.release()
                        } catch (_: Exception) { }
                    },
                )
            }
        } else {
            // The fallback letter comes from the display name with its ends trimmed and one
            // leading "@" dropped, then uppercased: " @anna" gives 'A'. A null name, an empty name
            // or a bare "@" falls back to 'W'.
            AvatarImage(
                avatarUrl = creatorProfileImage,
                size = if (klein) 32.dp else 56.dp,
                fallbackChar = creatorDisplayName?.trim()?.removePrefix("@")?.firstOrNull()?.uppercaseChar() ?: 'W',
            )
        }
        // A null or blank name hides the label even when showLabel is true.
        val name = creatorDisplayName?.takeIf { it.isNotBlank() }
        if (showLabel && name != null) {
            // The label comes after the video or avatar in the Box, so it is drawn on top of it.
            // It stays on one line and ends with an ellipsis when too long.
            Text(
                text = name,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(if (klein) 3.dp else 6.dp)
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = if (klein) 9.sp else 11.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
