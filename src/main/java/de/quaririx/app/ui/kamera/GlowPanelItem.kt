package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.editor.GlowModell

import kotlin.jvm.internal.Lambda

/**
 * Draws one chip per group pair. It shows the group label, highlights the selected group and marks
 * groups with active values by a dot.
 */
internal class GlowPanelItem(
    private val items: List<Any?>,
    private val werte: Map<String, Any?>,
    private val gruppeDelegate: MutableState<String>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

        override fun invoke(
            itemsIndexed: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int
        ) {
            var changed = changed
            if (changed and 0x6 == 0) {
                changed = changed or if (composer.changed(itemsIndexed)) 0x4 else 0x2
            }
            if (changed and 0x30 == 0) {
                changed = changed or if (composer.changed(index)) 0x20 else 0x10
            }
            // Same skip rule as the swatch row: skipped only when scope and index read unchanged
            // and the composer allows it.
            if (changed and 0x93 != 0x92 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -0x410876af,
                        changed,
                        -0x1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                    )
                }
                // Items must be Pair<String, String>. The first element is the group id that is
                // compared here and stored on tap.
                val g = items[index] as Pair<String, String>
                composer.startReplaceGroup(0x149d8316)
                // Only the chip whose id equals the current group is highlighted.
                val an = g.first == glowPanelGruppe(gruppeDelegate)
                val nonEmpty = GlowModell.gruppeAktiv(werte, g.first)
                val rand =
                    Modifier.clip(RoundedCornerShape())
                val e = KameraFarben
                // Clip comes before background so the fill follows the rounded shape.
                val hintergrund = rand.background(
                    if (an) e.lila else e.glas)
                composer.startReplaceGroup(0x8ec7315)
                // The handler is rebuilt when the state holder or the pair changes, otherwise
                // reused.
                val neu = composer.changed(gruppeDelegate) or composer.changedInstance(g)
                var klick = composer.rememberedValue()
                if (neu || klick === Composer.Empty) {
                    klick = GlowPanelGruppenKlick(g, gruppeDelegate)
                    composer.updateRememberedValue(klick)
                }
                composer.endReplaceGroup()
                // Padding sits inside clickable, so the padded area is tappable too.
                val alignment = hintergrund
                    .clickable(
                        enabled = true,
                        onClick = klick as Function0<Unit>
                    )
                    .padding(
                        horizontal =
                            11.dp,
                        vertical = 6.dp
                    )
                // Children are laid out left to right and centred vertically.
                val middle = rowMeasurePolicy(
                    Arrangement.Start, Alignment.CenterVertically, composer, 0x30
                )
                val key = composer.compoundKeyHash
                val persistentCompositionLocalMap = composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(alignment)
                val companion = ComposeUiNode.Companion
                val value = companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                // Zeile als eigenen Layout-Knoten anlegen oder wiederverwenden
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(value)
                } else {
                    composer.useNode()
                }
                // Measure policy, composition locals, key hash and modifier are applied to the
                // node before its children are emitted.
                val attributes = Updater<ComposeUiNode>(composer)
                attributes.set(
                    middle,
                    companion.SetMeasurePolicy
                )
                attributes.set(
                    persistentCompositionLocalMap,
                    companion.SetResolvedCompositionLocals
                )
                val setzeHash = companion.SetCompositeKeyHash
                // The key hash is written only for a new node or when it differs from the stored
                // one.
                if (composer.inserting
                    || composer.rememberedValue() != key) {
                    composer.updateRememberedValue(key)
                    composer.apply(
                        key,
                        setzeHash
                    )
                }
                attributes.set(modifier, companion.SetModifier)
                val kontaktGruppeName =
                    glowGruppenName(g.first as String, composer, 0)
                Text(
                    text = kontaktGruppeName,
                    color = Color.White,
                    fontSize =
                        12.sp,
                    fontWeight =
                        if (an) {
                            FontWeight.ExtraBold
                        } else {
                            FontWeight.Medium
                        },
                    composer = composer,
                    changed = 0xd80,
                    changed1 = 0x0
                )
                // The dot lives in its own group, so whether it is shown does not disturb the
                // slots of later content.
                composer.startReplaceGroup(-0x54811768)
                if (nonEmpty) {
                    Spacer(
                        Modifier.width(5.dp),
                        composer = composer,
                        changed = 0x6
                    )
                    Box(
                        Modifier.size(6.dp)
                            .clip(CircleShape)
                            .background(KameraFarben.cyan),
                        composer = composer,
                        changed = 0x0
                    )
                }
                composer.endReplaceGroup()
                // Closes the row node before the outer group. The order must mirror the opens.
                composer.endNode()
                composer.endReplaceGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
