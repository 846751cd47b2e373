/*
 * Draws one square effect tile for a lazy grid index, reading the StudioEffect from items. The
 * tile compares activeEffectId with the effect's id to pick a strong or faint style, and shows a
 * check mark when they match. The type color from effectIconAndColor tints the background, the
 * border and the icons alike. Tapping runs a SetEffectAction built from the view model, the effect
 * and the shared activeMode state.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.data.remote.StudioEffect

/**
 * activeEffectId is only read here, while activeMode is handed on to each click action.
 */
private class WaveLabEffectItem(
    private val items: List<StudioEffect>,
    private val viewModel: WaveLabViewModel,
    private val activeEffectId: State<Int?>,
    private val activeMode: MutableState<String>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val effect = items[index]
        // Reading value during composition makes the tile recompose when the active id changes.
        val isActive = activeEffectId.value == effect.id
        val (icon, c) = effectIconAndColor(effect.type)
        // Active tiles get 0.30 background alpha and a 2 dp border in full color, while inactive
        // ones get 0.10 alpha and a 1 dp border at 0.3 alpha. Clipping before background keeps the
        // fill inside the 12 dp rounded corners.
        Box(
            modifier = Modifier.aspectRatio(1f).clip(RoundedCornerShape(12.dp)).background(
                c.copy(alpha = if (isActive) 0.30f else 0.10f),
            ).border(width = if (isActive) 2.dp else 1.dp, color = if (isActive) c else c.copy(alpha = 0.3f), shape = RoundedCornerShape(12.dp)).clickable(
                onClick = remember(viewModel, effect) { SetEffectAction(viewModel, effect, activeMode) },
            ),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val thumb = effect.thumbnail_url
                // isNullOrBlank sends null, empty and whitespace-only URLs to the icon fallback.
                if (thumb.isNullOrBlank()) {
                    // Fallback: gefärbter Kreis mit dem Icon des Effekttyps
                    Box(
                        modifier = Modifier.size(32.dp).background(c.copy(alpha = 0.25f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        androidx.compose.material3.Icon(
                            icon,
                            contentDescription = null,
                            tint = c,
                            modifier = Modifier.size(18.dp),
                        )
                    }
                } else {
                    // Same 32 dp size as the fallback circle, so tiles line up whichever branch is
                    // taken; Crop fills the square.
                    AsyncImage(
                        model = effect.thumbnail_url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(6.dp)),
                    )
                }
                // At most two lines, so long names stay inside the square tile.
                Text(
                    effect.name,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.sp,
                    maxLines = 2,
                )
                if (isActive) {
                    androidx.compose.material3.Icon(
                        Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = c,
                        modifier = Modifier.size(14.dp),
                    )
                }
            }
        }
    }
}
