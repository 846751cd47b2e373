/*
 * Lays out one planner day as a padded column. A header row shows the day title and, for today or
 * later, a button that calls onNeu. Below it come the day's planned posts, then its published
 * entries, or a placeholder text when the day has neither. Both lists come from date lookups on
 * PlanerUiState, and every row shares the same BeitragAktionen.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import java.time.LocalDate

/** Tagesansicht: Kopfzeile mit Datum, darunter Planungen und veröffentlichte Beiträge des Tages. */
private class TagesAnsichtSpalte(
    private val state: PlanerUiState,
    private val date: LocalDate,
    private val onNeu: () -> Unit,
    private val aktionen: BeitragAktionen,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        with(p1) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Weight 1f lets the title take the remaining width, so the optional button sits
                // at the row's end.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = PlanerZeit.tagTitel(date),
                        color = bwText,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f),
                    )
                    // Only past days lose the button: isBefore is strict, so the current day still
                    // offers it.
                    if (!date.isBefore(state.heute)) {
                        TextButton(onClick = onNeu) { Text("+ Beitrag", fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
                    }
                }
                val planungen = state.planungenAm(date)
                val veroeffentlicht = state.veroeffentlichtAm(date)
                // The placeholder needs both lists empty; if either has entries, the loops below
                // draw them instead.
                if (planungen.isEmpty() && veroeffentlicht.isEmpty()) {
                    Text(stringResource(R.string.planer_tag_leer), color = bwText2, fontSize = 13.sp, modifier = Modifier.padding(vertical = 16.dp))
                }
                // Planned posts are listed before published entries.
                for (beitrag in planungen) {
                    // These rows get null and a callback that ignores both of its arguments.
                    BeitragZeile(beitrag, null, aktionen, { _, _ -> })
                }
                for (eintrag in veroeffentlicht) {
                    VeroeffentlichtZeile(eintrag, aktionen)
                }
            }
        }
    }
}
