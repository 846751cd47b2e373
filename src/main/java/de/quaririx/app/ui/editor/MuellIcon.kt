/*
 * Draws a round delete target whose diameter comes from a pixel radius. While imMuell is true it
 * grows to 1.3 times its size and turns red; otherwise it stays at normal size in the dark glass
 * colour.
 */
package de.quaririx.app.ui.editor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

/** Löschen-Ziel; groesser bei Hover. */
@Composable
internal fun AnimatedVisibilityScope.MuellIcon(dichte: Density, imMuell: MutableState<Boolean>, muellRadius: Float) {
    // Animates the scale between 1 and 1.3 whenever imMuell flips, so the size change eases
    // instead of jumping.
    val scale by animateFloatAsState(if (imMuell.value) 1.3f else 1f, label = "muell")
    // muellRadius is in pixels and is turned into dp with dichte; radius 60 px at density 2 gives
    // a 60 dp box. Scale only changes drawing, so the grown icon does not move its neighbours.
    // Clipping before background keeps the fill round.
    Box(
        Modifier.scale(scale).size(with(dichte) { (muellRadius * 2).toDp() }).clip(CircleShape)
            .background(if (imMuell.value) KameraFarben.rot else KameraFarben.glasDunkel)
            .border(1.dp, Color.White.copy(alpha = 0.5f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The string resource serves as the icon's content description for accessibility services.
        Icon(Icons.Default.Delete, stringResource(R.string.ed_loeschen), tint = Color.White)
    }
}
