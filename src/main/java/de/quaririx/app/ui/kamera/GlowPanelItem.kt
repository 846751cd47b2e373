/*
 * Renders one glow group chip in a lazy row of group chips. Each item is a pair whose first
 * element is the group key. The chip is highlighted when that key equals the group stored in
 * gruppeDelegate, and GlowModell.gruppeAktiv decides from werte whether the group counts as
 * active. A tap goes through a remembered GlowPanelGruppenKlick, which writes the key into
 * gruppeDelegate; that state change recomposes every chip and moves the highlight.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.editor.GlowModell


internal class GlowPanelItem(
    private val items: List<Any?>,
    private val werte: Map<String, Any?>,
    private val gruppeDelegate: MutableState<String>
) {

        @Composable
        operator fun invoke(
            itemsIndexed: LazyItemScope,
            index: Int,
        ) {
                val g = items[index] as Pair<String, String>
                val an = g.first == glowPanelGruppe(gruppeDelegate)
                // nonEmpty is true when gruppeAktiv reports the group as set in werte, and it only
                // decides whether the small cyan dot follows the label.
                val nonEmpty = GlowModell.gruppeAktiv(werte as Map<String, Int>, g.first)
                val rand =
                    Modifier.clip(RoundedCornerShape(50))
                val e = KameraFarben
                val hintergrund = rand.background(
                    if (an) e.lila else e.glas)
                val klick = remember(gruppeDelegate, g) { GlowPanelGruppenKlick(g, gruppeDelegate) }
                // Clip and background come before clickable, so the ripple stays inside the pill,
                // and padding comes after it, so the whole padded area takes the tap.
                val alignment = hintergrund
                    .clickable(
                        enabled = true,
                        onClick = klick
                    )
                    .padding(
                        horizontal =
                            11.dp,
                        vertical = 6.dp
                    )
                Row(alignment, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The label comes from glowGruppenName applied to the group key; the pair's second
                // element is not read here.
                val kontaktGruppeName =
                    glowGruppenName(g.first as String)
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
                )
                if (nonEmpty) {
                    Spacer(
                        Modifier.width(5.dp),
                    )
                    Box(
                        Modifier.size(6.dp)
                            .clip(CircleShape)
                            .background(KameraFarben.cyan),
                    )
                }
                }
        }
    }
