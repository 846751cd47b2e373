/*
 * Lays out the planner's main screen body: a header that pages through 30-day ranges, a progress
 * bar, then either an error hint or the Ablage bar plus a calendar grid or list. The class keeps
 * the shared state holders and is called like a function with the scaffold's padding. One drop
 * callback, ablegen, goes to every drop target, so drops from the Ablage bar, grid and list all
 * take the same path. The drag ghost is drawn last, using the content origin measured during
 * layout.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import java.time.LocalDate

/**
 * Holds no state of its own; all reads and writes go through the injected State and MutableState
 * holders, so their owner sees each change.
 */
internal class PlanerKalenderInhalt(
    private val ursprung: MutableState<Offset>,
    private val ziehen: ZiehZustand,
    private val vm: PlanerViewModel,
    private val aktionen: BeitragAktionen,
    private val onNeu: (LocalDate) -> Unit,
    private val s: State<PlanerUiState>,
    private val ablageOffen: MutableState<Boolean>,
    private val aufhebenFrage: MutableState<Beitrag?>,
    private val tagAnsicht: MutableState<LocalDate?>
) {
    // Ablegen eines gezogenen Beitrags; ohne Zieltag wird vor dem Aufheben nachgefragt
    private fun ablegen(beitrag: Beitrag, ziel: Ablageziel) {
        // A drop into the Ablage means the item left every day. Rather than unscheduling it at
        // once, the item is stored so a confirmation can be asked first.
        PlanerKalenderScreenAbgelegt(vm, aufhebenFrage, beitrag, ziel)
    }

    /**
     * Recomposes when any state read here changes, such as s.value, ablageOffen.value or
     * ursprung.value.
     */
    @Composable
    operator fun invoke(innen: PaddingValues) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(innen)
                // obere linke Ecke des Inhalts relativ zur Wurzel merken
                .onGloballyPositioned {
                    // Stores the content's top-left corner in root coordinates, with clipping
                    // applied; ZiehGeist below receives this value.
                    ursprung.value = it.findRootCoordinates().localBoundingBoxOf(it, true).topLeft
                }
        ) {
            Column(Modifier.fillMaxSize()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Steps the range back one page; the right arrow passes +1 to the same method.
                    IconButton(onClick = { vm.blaettern(-1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                    }
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Zeitraum umfasst 30 Tage ab dem Starttag
                        Text(
                            PlanerZeit.kurzTag(s.value.startTag) + " \u2013 " +
                                PlanerZeit.kurzTag(s.value.startTag.plusDays(29L)),
                            color = BwText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // The jump back to today is hidden while seite is 0.
                        if (s.value.seite != 0) {
                            TextButton(onClick = { vm.zuHeute() }, contentPadding = PaddingValues(0.dp)) {
                                Text("Heute")
                            }
                        }
                    }
                    IconButton(onClick = { vm.blaettern(1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                }
                // One bar covers both loading and other busy work, so it stays visible while
                // either flag is set.
                if (s.value.laedt || s.value.beschaeftigt) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = BwAccent
                    )
                }
                when {
                    // Checked first, so this hint wins even when an error message is also set.
                    s.value.nichtVerfuegbar -> {
                        LeerHinweis(stringResource(R.string.planer_fehler_nicht_verfuegbar), { vm.laden() })
                    }
                    // An error takes over the whole area only when there are no planungen and no
                    // Ablage items; if data is present, the data is still shown.
                    s.value.fehler != null && s.value.kalender.planungen.isEmpty() && s.value.kalender.ablage.isEmpty() -> {
                        // The null check in the condition above guarantees fehler is set here.
                        LeerHinweis(s.value.fehler!!, { vm.laden() })
                    }
                    else -> {
                        // The toggle flips the shared ablageOffen flag, so the bar's open state is
                        // kept by the caller.
                        AblageLeiste(
                            s.value.kalender.ablage,
                            ablageOffen.value,
                            { ablageOffen.value = !ablageOffen.value },
                            ziehen,
                            aktionen,
                            ::ablegen,
                        )
                        if (s.value.ansicht == PlanerAnsicht.KALENDER) {
                            // Tapping a day in the grid stores it in tagAnsicht.
                            KalenderRaster(s.value, ziehen, { tag: LocalDate -> tagAnsicht.value = tag }, ::ablegen)
                        } else {
                            PlanerListe(s.value, ziehen, aktionen, onNeu, ::ablegen)
                        }
                    }
                }
            }
            // Placed after the Column inside the Box, so it draws on top of the grid and list.
            ZiehGeist(ziehen, ursprung.value)
        }
    }
}
