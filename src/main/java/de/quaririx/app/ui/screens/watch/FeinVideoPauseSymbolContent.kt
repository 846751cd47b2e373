/*
 * Draws a paused-video symbol as content for an animated visibility block, stacking a blurred,
 * half-transparent black pause icon under a sharp one tinted with the theme text color to give a
 * soft shadow. Both take their size from WBFein.icon and sit centered in one Box, and the shadow
 * is drawn first so it lies behind.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.WBFein

internal val FeinVideoPauseSymbolContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    // Nur das vordere Icon führt die Accessibility-Live-Region; das Glow-Duplikat bleibt stumm.
    Box(contentAlignment = Alignment.Center) {
        // Shadow copy, shifted 1 dp down; Unbounded edge treatment lets the blur spread past the
        // icon bounds instead of being clipped.
        Icon(
            imageVector = Icons.Outlined.Pause,
            contentDescription = null,
            modifier = Modifier
                .offset(y = 1.dp)
                .size(WBFein.icon)
                .blur(radius = 3.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded),
            tint = Color.Black.copy(alpha = .50f),
        )

        // A polite live region lets screen readers announce the description when the icon appears,
        // without interrupting current speech.
        Icon(
            imageVector = Icons.Outlined.Pause,
            contentDescription = "Video pausiert",
            modifier = Modifier
                .size(WBFein.icon)
                .semantics { liveRegion = LiveRegionMode.Polite },
            tint = WBFein.text,
        )
    }
}
