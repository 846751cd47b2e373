/*
 * Draws a circular avatar. It cleans the URL and loads it with Coil's SubcomposeAsyncImage. A
 * letter placeholder shows when there is no URL, while the image loads and when loading fails. An
 * optional ring around the avatar gets its color from the live flag or a hex string.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import de.quaririx.app.ui.theme.bwText

private val AvatarRingDefault = Color(0xFF22C55E)
private val AvatarRingLive = Color(0xFFFF2D55)

/**
 * The live flag wins over any hex. A blank hex or the literal "null" is ignored, and a missing '#'
 * is added, so "ff8800" becomes "#ff8800". If parseColor throws, runCatching catches it and the
 * default color is used; the return inside the inline lambda leaves the whole function.
 */
private fun avatarRingColor(hex: String?, isLive: Boolean): Color {
    if (isLive) return AvatarRingLive
    hex?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let { raw ->
        val normalized = if (raw.startsWith("#")) raw else "#$raw"
        runCatching { return Color(android.graphics.Color.parseColor(normalized)) }
    }
    return AvatarRingDefault
}

@Composable
fun AvatarImage(
    avatarUrl: String?,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    fallbackChar: Char = 'W',
    ringColorHex: String? = null,
    isLive: Boolean = false,
    showRing: Boolean = true
) {
    val ringWidth = if (showRing) 2.dp else 0.dp
    // The inner size is reduced by the ring on both sides, so 48dp with the ring gives 44dp. This
    // matches padding(ringWidth) below, so the content fits inside the border.
    val innerSize = if (showRing) size - ringWidth * 2 else size
    val ringColor = avatarRingColor(ringColorHex, isLive)
    // Upgrades plain http to https and resolves relative paths against the app host.
    val url = avatarUrl?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let { raw ->
        when {
            raw.startsWith("https://", ignoreCase = true) -> raw
            // The http URL is rewritten to https and then passed through server.
            raw.startsWith("http://", ignoreCase = true) -> de.quaririx.app.data.remote.server(raw.replaceFirst("http://", "https://", ignoreCase = true))
            raw.startsWith("//") -> "https:$raw"
            raw.startsWith("/") -> de.quaririx.app.data.remote.server("https://quaririx.example$raw")
            else -> de.quaririx.app.data.remote.server("https://quaririx.example/$raw")
        }
    }

    // Fills the inner circle with a gradient from the ring color to half its alpha. The glyph is
    // half the inner size, so 44dp gives 22sp.
    @Composable
    fun Fallback() {
        Box(
            modifier = Modifier
                .size(innerSize)
                .clip(CircleShape)
                .background(
                    Brush.linearGradient(
                        listOf(
                            ringColor,
                            ringColor.copy(alpha = 0.5f)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                fallbackChar.toString(),
                color = bwText,
                fontSize = (innerSize.value / 2).sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    // The border is drawn before the padding, so the padding moves the content inward and the ring
    // is not covered.
    Box(
        modifier = modifier
            .size(size)
            .then(
                if (showRing) Modifier.border(ringWidth, ringColor, CircleShape).padding(ringWidth)
                else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        if (url == null) {
            Fallback()
        } else {
            SubcomposeAsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .size(innerSize)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                loading = { Fallback() },
                error = { Fallback() }
            )
        }
    }
}
