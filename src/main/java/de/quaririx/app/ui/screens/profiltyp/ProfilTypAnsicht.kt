package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.eintritt.EintrittZiel
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.BwWarning
import androidx.compose.ui.res.stringResource

// Profiltyp-Dialog: Typen ein- und ausschalten, Hinweise je Typ, Platin-Angebot.

private val Hinweislila = Color(0xFFC4B5FD)

@Composable
fun ProfilTypDialog(
    onDismiss: () -> Unit,
    onPlatin: () -> Unit,
    vm: ProfilTypViewModel = hiltViewModel(),
) {
    val zustand by vm.zustand.collectAsState()
    val fehler by vm.fehler.collectAsState()
    val sendet by vm.sendet.collectAsState()
    // Steuert den Infodialog zu Platin.
    var showPlatin by remember { mutableStateOf(false) }

    // The view model is told first, then the caller. zuAusweis and zuPlatin both go through here,
    // so every way out of the dialog reaches vm.dialogZu.
    fun schliessen() {
        vm.dialogZu()
        onDismiss()
    }
    // Schliesst den Dialog und meldet den Ausweis-Weg ueber den EintrittBus.
    fun zuAusweis() {
        schliessen()
        EintrittBus.navigieren(EintrittZiel.AUSWEIS)
    }
    fun zuPlatin() {
        schliessen()
        onPlatin()
    }

    // Keyed on Unit, so loading runs once each time the dialog enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { vm.laden() }
    // Each emission of zumAusweis closes the dialog before navigating, so the target screen never
    // opens underneath it. The collection restarts only if vm changes.
    LaunchedEffect(vm) { vm.zumAusweis.collect { zuAusweis() } }
    // This runs whenever the dialog leaves composition, including when the caller removes it
    // without going through schliessen. A close via schliessen therefore reaches vm.dialogZu
    // twice: once directly and once here on dispose.
    DisposableEffect(vm) {
        onDispose { vm.dialogZu() }
    }

    // With usePlatformDefaultWidth false, the column spans the full window width minus 16 dp on
    // each side.
    Dialog(
        onDismissRequest = { schliessen() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EintrittKopf(titel = stringResource(R.string.profiltyp_titel), oben = ::schliessen)
            // The local binding lets the Fertig branch smart-cast and read typen and status.
            when (val aktuell = zustand) {
                ProfilTypZustand.Laedt -> Meldung(stringResource(R.string.profiltyp_laed))
                ProfilTypZustand.Fehler -> Meldung(stringResource(R.string.profiltyp_fehler))
                is ProfilTypZustand.Fertig -> {
                    // Waehrend gesendet wird oder ohne aktive Plattform sind die Schalter gesperrt.
                    val sperre = aktuell.status.status.ohneAktivePlattform || sendet != null
                    // This copies the delegated state into a local so the null check smart-casts.
                    // A property read through `by` cannot be smart-cast.
                    val aktuellerFehler = fehler
                    if (aktuellerFehler != null) Text(
                        text = aktuellerFehler.toString(),
                        color = BwDanger,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(bottom = 8.dp),
                    )
                    aktuell.typen.forEach { zeile ->
                        TypKarte(
                            zeile = zeile,
                            sperre = sperre,
                            onSchalten = { an -> vm.umschalten(zeile, an) },
                            onPlatin = { zuPlatin() },
                            onAusweis = { vm.perAusweis() },
                        )
                        Spacer(Modifier.height(10.dp))
                    }
                    // Without an active platform, neither the Platin box nor the Platin link is
                    // shown.
                    if (!aktuell.status.status.ohneAktivePlattform) {
                        // Users who have Platin get the box, which leads to zuPlatin. Everyone
                        // else gets a link to the info dialog.
                        if (aktuell.status.status.platin) {
                            PlatinKasten { zuPlatin() }
                        } else {
                            TiefraumLink(R.string.profiltyp_was_ist_platin) { showPlatin = true }
                            Spacer(Modifier.height(4.dp))
                        }
                    }
                    // Turning everything off is offered only while at least one profile type is
                    // set.
                    if (aktuell.status.status.profiltyp.isNotEmpty()) {
                        Spacer(Modifier.height(8.dp))
                        TiefraumAktion(stringResource(R.string.profiltyp_ausschalten), { vm.ausschalten() }, Modifier.fillMaxWidth(), container = BwWarning)
                    }
                }
            }
        }
    }

    // Infodialog: erklaert, was Platin kann.
    if (showPlatin) {
        // The info dialog sits outside the Dialog content, so it can appear over the main dialog
        // while showPlatin is true. Confirming hides it before calling vm.perAusweis.
        AlertDialog(
            onDismissRequest = { showPlatin = false },
            confirmButton = {
                TextButton(onClick = {
                    showPlatin = false
                    vm.perAusweis()
                }) {
                    Text(stringResource(R.string.profiltyp_ausweis))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPlatin = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.profiltyp_was_ist_platin)) },
            text = { Text(stringResource(R.string.profiltyp_platin_text)) },
            containerColor = BwCard,
        )
    }
}

@Composable
private fun TypKarte(
    zeile: TypZeile,
    sperre: Boolean,
    onSchalten: (Boolean) -> Unit,
    onPlatin: () -> Unit,
    onAusweis: () -> Unit,
) {
    // Any typ string other than "dj" or "model", including an empty or unknown one, is shown as
    // creator.
    val (symbol, titelRes, textRes) = when (zeile.typ.typ) {
        "dj" -> Triple("🎧", R.string.profiltyp_dj, R.string.profiltyp_dj_text)
        "model" -> Triple("🔞", R.string.profiltyp_model, R.string.profiltyp_model_text)
        else -> Triple("🎤", R.string.profiltyp_creator, R.string.profiltyp_creator_text)
    }
    // A non-switchable row is only dimmed. Its hint links below stay clickable.
    val ausgegraut = !zeile.schaltbar

    Karte {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp).testTag("profiltyp-${zeile.typ.typ}"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(symbol, fontSize = 26.sp, modifier = Modifier.alpha(if (ausgegraut) 0.5f else 1f))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f).alpha(if (ausgegraut) 0.75f else 1f)) {
                Text(stringResource(titelRes), color = BwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(textRes), color = BwText2, fontSize = 12.sp, lineHeight = 16.sp)
                val hinweis = zeile.hinweis
                if (hinweis != null) {
                    HinweisZeile(hinweis, onPlatin, onAusweis)
                }
            }
            Spacer(Modifier.width(8.dp))
            // A switch works only when its row is switchable and the dialog is not locked. A row
            // can be switchable and still be disabled while something is being sent.
            Switch(
                checked = zeile.an,
                onCheckedChange = onSchalten,
                enabled = zeile.schaltbar && !sperre,
                colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = BwAccent),
            )
        }
    }
}

/** Der Hinweis unter einer Typ-Zeile, pro Zustand ein eigener Text. */
@Composable
private fun HinweisZeile(hinweis: TypHinweis, onRauskommen: () -> Unit, onAusweis: () -> Unit) {
    val ton = Modifier.padding(top = 4.dp)
    when (hinweis) {
        TypHinweis.AKTIV -> Text(
            "✓ " + stringResource(R.string.profiltyp_aktiv),
            color = BwSuccess, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = ton,
        )
        TypHinweis.WARTET -> Text(
            "⏳ " + stringResource(R.string.profiltyp_wartet),
            color = BwWarning, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = ton,
        )
        // This hint calls zuPlatin, which closes the profile type dialog before onPlatin runs.
        TypHinweis.KEIN_PLATIN -> Text(
            stringResource(R.string.profiltyp_kein_platin),
            color = Hinweislila, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
            modifier = ton.clickable(role = Role.Button, onClick = onRauskommen),
        )
        TypHinweis.AUSWEIS -> Text(
            stringResource(R.string.profiltyp_ausweis),
            color = Hinweislila, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
            modifier = ton.clickable(role = Role.Button, onClick = onAusweis),
        )
        TypHinweis.ABGELEHNT -> Text(
            stringResource(R.string.profiltyp_abgelehnt),
            color = BwDanger, fontSize = 12.sp, modifier = ton,
        )
    }
}

@Composable
private fun PlatinKasten(onRauskommen: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(BwGold.copy(alpha = 0.12f))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            stringResource(R.string.profiltyp_platin_text),
            color = BwText, fontSize = 13.sp, lineHeight = 18.sp,
        )
        AktionsKnopf(
            onRauskommen,
            Modifier.testTag("profiltyp-platin"),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BwGold),
        ) {
            Text(stringResource(R.string.profiltyp_platin))
        }
    }
}

@Composable
private fun Meldung(text: String) {
    Text(text, color = BwText, fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp))
}

@Composable
private fun Karte(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(BwCard)) {
        content()
    }
}
