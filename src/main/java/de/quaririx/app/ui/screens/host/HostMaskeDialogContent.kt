/*
 * Shows the host's live-mask layout options as a vertical list of rows, each with a name and a
 * hint. A row is highlighted when its key equals aktuell, and tapping another row reports that
 * row's key and label through onWahl. The caller owns both aktuell and sendet, so this composable
 * keeps no state of its own. While sendet is true, no row reacts to taps and a progress bar
 * appears below the list.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
internal fun HostMaskeDialogContent(
    sendet: Boolean,
    aktuell: String,
    onWahl: (masken: String, label: String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each Triple is unpacked as key, display name and hint, in that order. The key comparison
        // is exact, so if aktuell matches no key, no row is highlighted. For example, aktuell
        // "cohost8" highlights only the "Co-Host 8" row.
        hostLiveMaskenOptionen.forEach { (masken, label, beschreibung) ->
            val aktiv = aktuell == masken
            // A row is clickable only when no send is pending and the row is not already active.
            // So tapping the current layout, or tapping anything while sendet is true, never calls
            // onWahl.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(if (aktiv) Color(0xFF1BA1FF).copy(alpha = 0.24f) else Color.White.copy(alpha = 0.07f))
                    .border(
                        1.dp,
                        if (aktiv) Color(0xFF1BA1FF).copy(alpha = 0.62f) else Color.White.copy(alpha = 0.10f),
                        RoundedCornerShape(14.dp),
                    )
                    .clickable(enabled = !sendet && !aktiv) { onWahl(masken, label) }
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the text column take the remaining width, which pushes the check
                // icon to the row's right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(beschreibung, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
                }
                // The check icon appears only on the active row, in the same accent color as its
                // border.
                if (aktiv) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        tint = Color(0xFF1BA1FF),
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
        }
        // The progress bar spans the full width under the options and shows only while a send is
        // pending.
        if (sendet) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF1BA1FF),
            )
        }
    }
}

/**
 * Wählbare Anordnungen der Live-Maske: Schlüssel für den Server ([sendeMaske]), Name für die
 * Bestätigung und Beschreibung. Ein Getter, damit die Texte der aktuellen Sprache folgen.
 */
internal val hostLiveMaskenOptionen: List<Triple<String, String, String>>
    get() = listOf(
        Triple("normal", "Normal", AppTexte.s(R.string.hostscr_mask_normal_hint)),
        Triple("cohost8", "Co-Host 8", AppTexte.s(R.string.hostscr_mask_cohost8_hint)),
        Triple("roundtable", "Runder Tisch", AppTexte.s(R.string.hostscr_mask_roundtable_hint)),
    )
