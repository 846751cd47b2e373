/*
 * Renders the body of the profile-type dialog from state holders supplied by the caller: it reads
 * zustand, sendet and fehler, and it writes modelFrage back to the caller's MutableState. A fixed
 * header row sits above a scrolling column that shows intro text, one branch per ProfilTypZustand
 * case, and an optional error with an action button. Every exit path goes through one of two local
 * helpers. Both call vm.laden before onDismiss, and the Platin helper first invokes onPlatin.
 */
package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Inhalt des Profiltyp-Dialogs: Kopfzeile mit Zurück und Titel, darunter ein
 * scrollbarer Bereich mit Intro, Zustandsanzeige, Typ-Karten und Fehlerhinweis.
 */
@Composable
fun ProfilTypDialogContent(
    vm: ProfilTypViewModel,
    onDismiss: () -> Unit,
    onPlatin: () -> Unit,
    zustandState: State<ProfilTypZustand>,
    sendetState: State<String?>,
    modelFrageState: MutableState<Boolean>,
    fehlerState: State<TypFehler?>,
) {
    // The `by` delegation reads each State value during composition, so a change in any of these
    // holders recomposes this content.
    val zustand by zustandState
    val sendet by sendetState
    val fehler by fehlerState
    // Assigning to modelFrage writes into the caller-owned MutableState; this function only ever
    // sets it to true and never reads it.
    var modelFrage by modelFrageState

    // Shared by the back button, each card's onSchliessen and the AUSWEIS error action, so leaving
    // the dialog always requests vm.laden before onDismiss.
    fun schliessenUndLaden() { vm.laden(); onDismiss() }
    // Shared by PlatinKasten, each card's onAuswahl and the PLATIN error action; the order is
    // onPlatin, then vm.laden, then onDismiss.
    fun platinWaehlen() { onPlatin(); vm.laden(); onDismiss() }

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Eigene Top-Bar mit Zurück
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = ::schliessenUndLaden) {
                // The icon has a null contentDescription, so the IconButton exposes no text label
                // for this action.
                Icon(Icons.Filled.ChevronLeft, null, tint = bwText)
            }
            Text(
                stringResource(R.string.profiltyp_titel),
                color = bwText, fontSize = 17.sp, fontWeight = FontWeight.Bold,
            )
        }

        // Only this inner column scrolls, so the header row above stays in place while the content
        // moves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.profiltyp_intro),
                color = bwText2, fontSize = 14.sp, lineHeight = 20.sp,
            )

            // Inhalt
            when (val s = zustand) {
                // While loading, only a centred 28dp spinner appears between the intro and any
                // error text.
                ProfilTypZustand.Laden -> {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(strokeWidth = 2.dp, color = bwAccent, modifier = Modifier.size(28.dp))
                    }
                }
                ProfilTypZustand.NichtAngemeldet -> Meldung(stringResource(R.string.profiltyp_anmelden))
                ProfilTypZustand.NichtVerfuegbar -> Meldung(stringResource(R.string.profiltyp_gleich_verfuegbar))
                // A load error offers a retry that calls vm.laden without closing the dialog.
                ProfilTypZustand.Ladefehler -> {
                    Meldung(stringResource(R.string.profiltyp_ladefehler))
                    TextButton(onClick = vm::laden) { Text(stringResource(R.string.profiltyp_neu_laden)) }
                }
                is ProfilTypZustand.Bereit -> {
                    val stand = s.stand
                    // The Platin offer appears only when the loaded stand has platin false.
                    if (!stand.platin) {
                        PlatinKasten(onClick = ::platinWaehlen)
                    }

                    Karte {
                        Text(stringResource(R.string.profiltyp_verifikation_titel), color = bwText, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                    }

                    // Zeilen pro Profiltyp
                    profilTypZeilen(stand).forEach { zeile ->
                        TypKarte(
                            zeile = zeile,
                            gesperrt = sendet != null,
                            onSchalten = { aus ->
                                // Beim Typ "model" erst nachfragen statt direkt zu setzen
                                if (aus && zeile.typ.typ == "model") {
                                    // Only switching "model" with aus = true raises the question.
                                    // For example, aus=true with typ "model" sets modelFrage and
                                    // skips setzen, while aus=false with "model" calls
                                    // setzen("model", false). Each card is also passed gesperrt =
                                    // true whenever sendet is non-null.
                                    modelFrage = true
                                } else {
                                    vm.setzen(zeile.typ.typ, aus)
                                }
                            },
                            onAuswahl = ::platinWaehlen,
                            onSchliessen = ::schliessenUndLaden,
                        )
                    }
                }
            }

            // Fehler
            fehler?.let { f ->
                Text(f.text, modifier = Modifier.testTag("profiltyp-fehler"), color = bwDanger, fontSize = 13.sp)
                // A null ziel shows the error text alone with no action button.
                when (f.ziel) {
                    TypZiel.PLATIN -> TextButton(onClick = ::platinWaehlen) { Text(stringResource(R.string.profiltyp_platin_kaufen)) }
                    TypZiel.AUSWEIS -> TextButton(onClick = ::schliessenUndLaden) { Text(stringResource(R.string.profiltyp_ausweis_oeffnen)) }
                    null -> {}
                }
            }

            // Adds 24dp after the last item so the end of the scrolled content is not flush with
            // the bottom edge.
            Spacer(Modifier.size(24.dp))
        }
    }
}
