/*
 * Shows a paused marker that fades in and out over 150 ms whenever visible toggles.
 * AnimatedVisibility keeps the content composed during the exit fade and drops it afterwards.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.WBFein

/** Sanftes Pausensymbol (überblendet, kein Spinner). */
@Composable
fun FeinVideoPauseSymbol(visible: Boolean, modifier: Modifier = Modifier) {
    AnimatedVisibility(
        visible = visible, modifier = modifier,
        enter = fadeIn(tween(150)), exit = fadeOut(tween(150)),
    ) {
        // The 72 dp circle is black at alpha 0x99 (153 of 255, about 60 %), which keeps the 40 dp
        // icon readable over whatever lies beneath.
        Box(Modifier.size(72.dp).clip(CircleShape).background(Color(0x99000000)), contentAlignment = Alignment.Center) {
            // This label lets screen readers announce the state, unlike the heart icon, which
            // passes null.
            Icon(Icons.Filled.Pause, contentDescription = "Pausiert", tint = WBFein.text, modifier = Modifier.size(40.dp))
        }
    }
}
