/*
 * Chooses between a single animated pane and a side-by-side split based on the window width class;
 * hatDetail decides what the single pane shows and is ignored in the split.
 */
package de.quaririx.app.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adaptives Listen-/Detail-Layout nach der Window-Size-Class.
 *
 * - COMPACT  → eine Pane; Liste und Detail wechseln animiert je nach [hatDetail]
 * - sonst    → Liste 0.4 / Detail 0.6 nebeneinander, getrennt durch eine 1dp-Linie
 */
@Composable
fun AdaptiveLayout(
    windowSizeClass: WindowSizeClass,
    listPane: @Composable () -> Unit,
    detailPane: @Composable () -> Unit,
    hatDetail: Boolean = false,
) {
    // Only Compact takes this path; Medium and Expanded both fall through to the split layout.
    if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
        // Single-Pane: Liste und Detail wechseln per State.
        AnimatedContent(targetState = hatDetail, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "adaptive_pane") { zeigeDetail ->
            if (zeigeDetail) detailPane() else listPane()
        }
        // Returns early so the Row below is never composed alongside the animated pane.
        return
    }
    // Weights share the width left after the 1dp divider: at 601dp, 600dp remain, giving a 240dp
    // list and a 360dp detail.
    val listFraction = 0.4f   // 40/60-Split
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Box(Modifier.weight(listFraction).fillMaxHeight(), contentAlignment = Alignment.TopStart) { listPane() }
        // The fixed-width divider is measured before the weighted boxes and is coloured from the
        // theme's bwSurface value.
        Box(Modifier.width(1.dp).fillMaxHeight().background(de.quaririx.app.ui.theme.bwSurface))
        Box(Modifier.weight(1f - listFraction).fillMaxHeight(), contentAlignment = Alignment.TopStart) { detailPane() }
    }
}
