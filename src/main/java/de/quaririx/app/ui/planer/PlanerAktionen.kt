/*
 * Dialogs for changing how long an already published entry lives, plus a helper that builds
 * BeitragAktionen. LebensdauerNachtraeglichDialog keeps its choice, preview, error and loading
 * flag in remembered state. Its confirm button moves through three stages: it fetches a preview
 * from PlanerViewModel, asks via SofortAblaufDialog when that preview reports immediate expiry, or
 * saves and closes. SofortAblaufDialog holds no state and only reports yes or no through its
 * callbacks. rememberBeitragAktionen ties one BeitragAktionen instance to a view model while
 * forwarding calls to the newest callbacks.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.LebensdauerVorschau
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

import kotlinx.coroutines.launch

/** Dialog zum nachträglichen Setzen der Lebensdauer eines bereits veröffentlichten Beitrags.
 *  Der erste Klick lädt eine Vorschau des alten und neuen Endes, der zweite speichert. Würde
 *  der Beitrag sofort ablaufen, wird vorher noch über [SofortAblaufDialog] nachgefragt. */
@Composable
internal fun LebensdauerNachtraeglichDialog(
    eintrag: VeroeffentlichtEintrag,
    model: PlanerViewModel,
    onSchliessen: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The initial choice is LdWahl built from "dauerhaft". Its gueltig flag, together with laedt,
    // decides whether the confirm button is enabled.
    var wahl by remember { mutableStateOf(LdWahl("dauerhaft")) }
    // Null means there is no preview for the current choice yet. This selects the button label and
    // makes the next confirm click fetch a preview instead of saving.
    var vorschau by remember { mutableStateOf<LebensdauerVorschau?>(null) }
    var fehler by remember { mutableStateOf<String?>(null) }
    // True while a preview request runs. This disables the confirm button so a second request
    // cannot start alongside it.
    var laedt by remember { mutableStateOf(false) }
    // Rückfrage, bevor ein sofortiger Ablauf gespeichert wird.
    var sofortFrage by remember { mutableStateOf(false) }
    // The same zone feeds the choice widget and the formatting of the old and new end times.
    val geraeteZone = PlanerZeit.geraeteZone

    AlertDialog(
        onDismissRequest = onSchliessen,
        containerColor = bwCard,
        title = { Text(stringResource(R.string.planer_lebensdauer_nachtraeglich_titel)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                // Every change of choice drops the preview, so saving always needs a fresh preview
                // of the choice actually saved. The button label falls back to the preview text.
                LebensdauerAuswahl(
                    wahl,
                    { wahl = it; vorschau = null },
                    null,
                    geraeteZone,
                )
                Spacer(Modifier.height(8.dp))
                // Example: with endeAlt null and endeNeu set, the old line shows the no-end text
                // and the new line shows the formatted time. A missing end on either side uses the
                // same fallback.
                vorschau?.let { v ->
                    Text(
                        stringResource(
                            R.string.planer_ende_bisher,
                            v.endeAlt?.let { PlanerZeit.termin(it, geraeteZone) } ?: stringResource(R.string.planer_kein_ende),
                        ),
                        color = bwText2,
                        fontSize = 13.sp,
                    )
                    Text(
                        stringResource(
                            R.string.planer_ende_neu,
                            v.endeNeu?.let { PlanerZeit.termin(it, geraeteZone) } ?: stringResource(R.string.planer_kein_ende),
                        ),
                        color = bwText,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // This is only a warning. The confirm handler checks sofortAblauf again before
                    // anything is saved.
                    if (v.sofortAblauf) {
                        Text(
                            stringResource(R.string.planer_laeuft_sofort_ab_einzeln),
                            color = bwDanger,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // Holds the text of the last failed preview request and is cleared when a new
                // request starts.
                fehler?.let {
                    Text(it, color = bwDanger, fontSize = 12.sp)
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    val v = vorschau
                    if (v == null) {
                        laedt = true
                        fehler = null
                        // The scope belongs to this composition, so leaving the dialog cancels a
                        // pending request. laedt is reset after both success and failure.
                        scope.launch {
                            model.lebensdauerVorschau(eintrag, wahl.json())
                                .onSuccess { vorschau = it }
                                .onFailure { fehler = PlanerFehlerText.text(it) }
                            laedt = false
                        }
                    } else if (v.sofortAblauf) {
                        // The main dialog stays open underneath, and nothing is saved until the
                        // follow-up question is answered with yes.
                        sofortFrage = true
                    } else {
                        // Gespeichert wird ohne auf das Ergebnis zu warten; der Dialog schließt sofort.
                        model.lebensdauerSpeichern(eintrag, wahl.json(), false)
                        // The third argument is false on this path and true only after the
                        // confirmation below.
                        onSchliessen()
                    }
                },
                enabled = !laedt && wahl.gueltig,
            ) {
                Text(
                    stringResource(if (vorschau == null) R.string.planer_vorschau_anzeigen else R.string.planer_speichern),
                    color = bwText,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onSchliessen) { Text(stringResource(R.string.erroricon_close)) }
        },
    )

    if (sofortFrage) {
        // Shown on top of the main dialog. Yes saves and closes everything, while no only hides
        // the question and keeps the preview, so the choice can still be changed.
        SofortAblaufDialog(
            anzahl = 1,
            onJa = {
                sofortFrage = false
                model.lebensdauerSpeichern(eintrag, wahl.json(), true)
                onSchliessen()
            },
            onNein = { sofortFrage = false },
        )
    }
}

/** Rückfrage, bevor [anzahl] Beiträge durch die gewählte Lebensdauer sofort ablaufen. */
@Composable
fun SofortAblaufDialog(
    anzahl: Int,
    onJa: () -> Unit,
    onNein: () -> Unit,
) {
    // Dismissing by tapping outside or pressing back maps to onNein and counts as no. anzahl is
    // both the plural quantity and the format argument, so 1 selects the singular title.
    AlertDialog(
        onDismissRequest = onNein,
        containerColor = bwCard,
        title = {
            Text(
                pluralStringResource(R.plurals.planer_sofort_ablauf_titel, anzahl, anzahl),
                color = bwDanger,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                stringResource(R.string.planer_sofort_ablauf_text),
                color = bwText,
                fontSize = 13.sp,
            )
        },
        confirmButton = {
            AktionsKnopf(
                onJa,
                colors = ButtonDefaults.buttonColors(containerColor = bwDanger),
            ) {
                Text(stringResource(R.string.planer_sofort_ablauf_ja))
            }
        },
        dismissButton = {
            TextButton(onClick = onNein) { Text(stringResource(R.string.planer_sofort_ablauf_nein)) }
        },
    )
}

/** Liefert [BeitragAktionen] für [vm], die nur bei einem anderen [vm] neu gebildet werden.
 *  Die Callbacks lesen über [rememberUpdatedState] stets die aktuell übergebenen Lambdas. */
@Composable
fun rememberBeitragAktionen(
    vm: PlanerViewModel,
    onOeffnen: (Beitrag) -> Unit,
    onAufheben: (Beitrag) -> Unit,
): BeitragAktionen {
    // Each recomposition stores the newest lambda in these states without replacing the remembered
    // object below.
    val oeffnen by rememberUpdatedState(onOeffnen)
    val aufheben by rememberUpdatedState(onAufheben)
    // Keyed only on vm, so the same BeitragAktionen survives recompositions. The wrapping lambdas
    // read oeffnen and aufheben when they are called, not when they were created.
    return remember(vm) {
        BeitragAktionen(
            vm,
            { oeffnen(it) },
            { aufheben(it) },
        )
    }
}
