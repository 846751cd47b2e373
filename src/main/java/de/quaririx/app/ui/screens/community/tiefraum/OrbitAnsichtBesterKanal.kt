/*
 * Renders one lazy-list item: a tappable card for a single channel with a dot, the channel name,
 * an optional status line and a pill label. The status line is chosen from the channel's activity,
 * its unread count and the last channel id, in that order of priority. Tapping anywhere on the
 * card passes the channel to onKanal.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.OrbitKanal

/**
 * Karte des besten Kanals: Punkt, Name mit Zustandszeile und „Rein“-Pille; ein Tippen öffnet den Kanal.
 */
internal class OrbitAnsichtBesterKanal(
    private val bester: OrbitKanal,
    private val letzterKanal: Int?,
    private val onKanal: (OrbitKanal) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Active wins over unread, and unread wins over last read. For example, an inactive
        // channel with unread 3 whose id equals letzterKanal shows the unread text, not the
        // last-read one. If no case matches, info stays empty.
        val info = if (bester.active) stringResource(R.string.tr_lebendig, bester.aktiveLeute, alterText(bester.alterSekunden))
        else if (bester.unread > 0) stringResource(R.string.tr_neu, bester.unread)
        else if (letzterKanal != null && bester.id == letzterKanal) stringResource(R.string.tr_zuletzt_gelesen) else ""
        // The same rounded shape is used for clip and border so the outline follows the clipped
        // corners. clickable comes before padding, so the whole card, padding included, reacts to
        // taps.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Tr.karte).border(1.dp, Tr.kanteLeise, RoundedCornerShape(22.dp)).clickable { onKanal(bester) }.padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(10.dp).clip(CircleShape).background(Tr.cyan))
            Column(Modifier.weight(1f)) {
                // A null name still renders as a lone "#".
                Text("#${bester.name ?: ""}", color = Tr.text, fontWeight = FontWeight.ExtraBold)
                // An empty info skips the second line instead of leaving a blank gap.
                if (info.isNotEmpty()) Text(info, color = Tr.leise, fontSize = 13.sp)
            }
            // The 999.dp corner radius is larger than half the pill's height, so both ends become
            // fully round.
            Box(Modifier.clip(RoundedCornerShape(999.dp)).background(Tr.verlauf).padding(horizontal = 18.dp, vertical = 10.dp)) {
                Text(stringResource(R.string.tr_rein), color = Tr.grund, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
