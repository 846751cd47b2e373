/*
 * Shows a dimmed full-screen scrim with a centred glass card announcing that a stream is paused,
 * and fades it in and out. StreamPausiertOverlay collects the Boolean flow as Compose state, so
 * each new value triggers a recomposition. The card appears only while both enabled and the
 * collected value are true. StreamPausiertFlaeche cleans the host name, picks a label, and gives
 * accessibility services one combined announcement.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.flow.StateFlow

/** Frosted-Flächen-Inhalt des Pausiert-Overlays (siehe [StreamPausiertOverlay]). */
@Composable
private fun StreamPausiertFlaeche(hostName: String) {
    // Trimming comes first so the prefixes are found even after leading spaces, and "live:" is
    // removed before "@": " live:@host " becomes "host", while "@live:x" only loses the "@" and
    // stays "live:x".
    val clean = hostName.trim().removePrefix("live:").removePrefix("@")
    // If nothing is left after cleaning, for example for "" or "@", the generic text without a
    // name is used; otherwise the cleaned name is formatted into the resource.
    val name =
        if (clean.isBlank()) stringResource(R.string.streampaused_host_back_soon)
        else stringResource(R.string.streampaused_name_back_soon, clean)
    // The spoken description wraps the same name line that is shown, so sighted and screen-reader
    // users get the same text.
    val desc = stringResource(R.string.streampaused_desc, name)
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        val shape = RoundedCornerShape(16.dp)
        Column(
            modifier = Modifier
                .clip(shape)
                .background(WBFein.glass)
                .border(WBFein.hairlineWidth, WBFein.hairline, shape)
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .clearAndSetSemantics {
                    // clearAndSetSemantics removes the children's semantics, including the icon's
                    // contentDescription and both texts, so the card is read as this single node.
                    contentDescription = desc
                    // As a polite live region, the description is announced when the card appears,
                    // without interrupting ongoing speech.
                    liveRegion = LiveRegionMode.Polite
                },
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Outlined.Pause,
                contentDescription = stringResource(R.string.streampaused_paused),
                modifier = Modifier.size(WBFein.icon),
                tint = WBFein.text,
            )
            Text(
                stringResource(R.string.streampaused_title),
                style = WBFein.name,
                maxLines = 1,
            )
            // Limited to one line, so a long host name is cut off with an ellipsis instead of
            // making the card taller.
            Text(
                name,
                style = WBFein.metaFeed,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** „Stream pausiert"-Overlay; blendet die Fläche ein, solange [paused] true ist und [enabled] gesetzt ist. */
@Composable
fun StreamPausiertOverlay(
    paused: StateFlow<Boolean>,
    hostName: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // collectAsState starts from the flow's current value, so the overlay does not begin hidden
    // for a frame when the stream is already paused.
    val isPaused = paused.collectAsState()
    // Fading out takes 220 ms, slightly longer than fading in at 180 ms, and the card stays
    // composed until the exit animation ends.
    AnimatedVisibility(
        visible = enabled && isPaused.value,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = 180)),
        exit = fadeOut(animationSpec = tween(durationMillis = 220)),
    ) {
        StreamPausiertFlaeche(hostName = hostName)
    }
}
