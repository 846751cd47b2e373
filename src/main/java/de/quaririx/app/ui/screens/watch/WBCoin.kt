package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Die Credit-Münze (wie im Geschenk-Panel neben dem Guthaben) in der Größe [size]. */
@Composable
fun WBCoin(size: Dp, modifier: Modifier = Modifier) {
    // The emoji is sized in sp from the dp size, so it fills the box at any font scale.
    val fontSize = with(LocalDensity.current) { (size * 0.9f).toSp() }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        Text("🪙", fontSize = fontSize)
    }
}
