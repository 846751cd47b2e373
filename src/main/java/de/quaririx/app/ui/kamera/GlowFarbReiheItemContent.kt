/*
 * Draws one round colour swatch in a lazy row of glow colours and turns a tap on it into a new
 * value map. The invoke operator reads the colour for its index and rings and fills the circle
 * more strongly when that index equals wahl. It then attaches a remembered GlowFarbReiheKlick,
 * which sends werte, the id of d and the tapped index to GlowModell.setze and hands the result to
 * onSetze.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.editor.GlowModell


internal class GlowFarbReiheItemContent(
    private val items: List<Any?>,
    private val wahl: Int,
    private val wirkt: Boolean,
    private val onSetze: (Any?) -> Unit,
    private val werte: Map<String, Any?>,
    private val d: GlowModell.Def
) {
        @Composable
        operator fun invoke(
            itemsIndexed: LazyItemScope,
            index: Int,
        ) {
                // Each entry must be a Number holding a packed colour int, which Color(Int) reads
                // as ARGB; any other entry type throws a ClassCastException here.
                val hex = (items[index] as Number).toInt()
                val sel = index == wahl
                val sz = Modifier.size(30.dp)
                val ringBreit = if (sel) 2.5.dp else 1.dp
                val ringFarbe = if (sel) Color.White else
                    Color.White.copy(alpha = 0.3f)
                // The ring is drawn on the full 30 dp circle, then 4 dp padding when selected (2
                // dp otherwise) leaves a gap before the clipped fill; the fill is opaque only when
                // selected and wirkt, otherwise 0.85 alpha.
                val rand = sz
                    .border(ringBreit, ringFarbe, CircleShape)
                    .padding(if (sel) 4.dp else 2.dp)
                    .clip(CircleShape)
                    .background(Color(hex).copy(
                        alpha = if (sel && wirkt) 1f else 0.85f))
                // The handler is rebuilt when onSetze, werte, d or the index changes.
                val klick = remember(onSetze, werte, d, index) { GlowFarbReiheKlick(onSetze, werte, d, index) }
                Box(
                    rand.clickable(onClick = klick),
                )
        }
    }

/** Tippen auf eine Farbe: der Regler [d] erhält den Index der Farbe. */
internal class GlowFarbReiheKlick(
    private val onSetze: (Any?) -> Unit,
    private val werte: Map<String, Any?>,
    private val d: GlowModell.Def,
    private val index: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Whatever setze returns is passed to onSetze unchanged.
        onSetze(GlowModell.setze(werte as Map<String, Int>, d.id, index))
    }
}
