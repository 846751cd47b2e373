package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.editor.GlowModell

import kotlin.jvm.internal.Lambda

/**
 * Draws one colour swatch per list item. Tapping it runs a handler built from onSetze, werte, d
 * and the index.
 */
internal class GlowFarbReiheItemContent(
    private val items: List<Any?>,
    private val wahl: Int,
    private val wirkt: Boolean,
    private val onSetze: (Any?) -> Unit,
    private val werte: Map<String, Any?>,
    private val d: GlowModell.Def
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(
            itemsIndexed: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int
        ) {
            var changed = changed
            // The composer is asked about the item scope only when the caller left its bits open.
            // 0x4 marks it changed, 0x2 unchanged.
            if (changed and 0x6 == 0) {
                changed = changed or if (composer.changed(itemsIndexed)) 0x4 else 0x2
            }
            if (changed and 0x30 == 0) {
                changed = changed or if (composer.changed(index)) 0x20 else 0x10
            }
            // The body is skipped only when the masked flags read unchanged and the composer
            // allows skipping.
            if (changed and 0x93 != 0x92 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -0x410876af,
                        changed,
                        -0x1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                    )
                }
                // Items must be Numbers holding an ARGB colour. Any other item throws
                // ClassCastException.
                val hex = (items[index] as Number).toInt()
                composer.startReplaceGroup(-0x6b4d7a6f)
                // Selection drives ring width, ring colour and inset. Together with wirkt it also
                // picks full alpha over 0.85.
                val sel = index == wahl
                val sz = Modifier.size(30.dp)
                val ringBreit = if (sel) 2.5.dp else 1.dp
                val ringFarbe = if (sel) Color.White else
                    Color.White.copy(alpha = 0.3f)
                // The border comes before the padding, so the ring stays outside the fill. At 30dp
                // a selected swatch fills 22dp and an unselected one 26dp.
                val rand = sz
                    .border(ringBreit, ringFarbe, CircleShape)
                    .padding(if (sel) 4.dp else 2.dp)
                    .clip(CircleShape)
                    .background(Color(hex).copy(
                        alpha = if (sel && wirkt) 1f else 0.85f))
                composer.startReplaceGroup(-0x2cc03828)
                // The handler is rebuilt when onSetze, werte, d or the index changes. The index
                // counts from its flag bits when they are conclusive, else from the composer.
                val neu = composer.changed(onSetze) or composer.changedInstance(werte) or
                    composer.changedInstance(d) or
                    (((changed and 0x70) xor 0x30 > 32 && composer.changed(index)) ||
                        (changed and 0x30) == 32)
                var klick = composer.rememberedValue()
                // Composer.Empty means nothing is stored yet, as on first composition.
                if (neu || klick === Composer.Empty) {
                    klick = GlowFarbReiheKlick(onSetze, werte, d, index)
                    composer.updateRememberedValue(klick)
                }
                composer.endReplaceGroup()
                Box(
                    rand.clickable(onClick = klick as Function0<Unit>),
                    composer = composer,
                    changed = 0
                )
                // Closes the group opened before sel. Groups must close in reverse order of
                // opening.
                composer.endReplaceGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
