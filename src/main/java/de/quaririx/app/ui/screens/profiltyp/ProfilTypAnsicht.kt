/*
 * Builds the profile-type dialog. ProfilTypDialog collects the view model's zustand, fehler and
 * sendet flows and starts loading once. It passes these flows to ProfilTypDialogSurface, and shows
 * a separate AlertDialog to confirm before the model profile is requested. schliessen tells the
 * view model about closing and then calls the caller's onDismiss; zuAusweis and zuPlatin reuse it
 * and add navigation. TypKarte draws one type row with an icon, texts, an optional hint from
 * HinweisZeile and a switch, while PlatinKasten, Meldung and Karte are shared layout pieces.
 */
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

internal val Hinweislila = Color(0xFFC4B5FD)

@Composable
fun ProfilTypDialog(
    onDismiss: () -> Unit,
    onPlatin: () -> Unit,
    vm: ProfilTypViewModel = hiltViewModel(),
) {
    // The State holders themselves are passed to the surface, not their current values, so the
    // values are read further down inside the surface.
    val zustand = vm.zustand.collectAsState()
    val fehler = vm.fehler.collectAsState()
    val sendet = vm.sendet.collectAsState()
    // Steuert die Rueckfrage vor dem Model-Profil.
    val modelFrage = remember { mutableStateOf(false) }

    // Keyed on Unit, so laden runs once when the dialog enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { vm.laden() }
    // Keyed on vm, so collection of zumAusweis restarts only if a different view model instance is
    // supplied; each emission goes to SitzungGueltigCollector together with onDismiss.
    LaunchedEffect(vm) { vm.zumAusweis.collect(SitzungGueltigCollector(vm, onDismiss)) }
    // Tied to the same vm key as the collector above, so its disposal runs when the dialog leaves
    // composition or the view model instance changes.
    DisposableEffect(vm) { ProfilTypDialogDispose(vm) }

    // With usePlatformDefaultWidth false, the dialog spans the full window.
    Dialog(
        onDismissRequest = SchliessenAktion(vm, onDismiss),
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // The surface gets onDismiss and onPlatin directly and also the modelFrage holder, so it
        // can open the confirmation that is drawn below outside this Dialog.
        ProfilTypDialogSurface(
            vm = vm,
            onDismiss = onDismiss,
            onPlatin = onPlatin,
            zustand = zustand,
            sendet = sendet,
            modelFrage = modelFrage,
            fehler = fehler,
        )
    }

    // Rueckfrage, bevor das Model-Profil beantragt wird.
    if (modelFrage.value) {
        // The question sits outside the Dialog content, so it can appear over the main dialog
        // while modelFrage is true.
        AlertDialog(
            onDismissRequest = { modelFrage.value = false },
            confirmButton = { ProfilTypDialogPlatinButton(vm, modelFrage) },
            dismissButton = { ProfilTypDialogAbbrechenButton(modelFrage) },
            title = ComposableSingletonsProfilTypAnsichtKt.modelFrageTitel,
            text = ComposableSingletonsProfilTypAnsichtKt.modelFrageText,
            containerColor = BwCard,
        )
    }
}

/**
 * Order is kept: the view model hears about the close through dialogZu before the caller's
 * onDismiss runs.
 */
internal fun schliessen(vm: ProfilTypViewModel, onDismiss: () -> Unit) {
    vm.dialogZu()
    onDismiss()
}
// Schliesst den Dialog und meldet den Ausweis-Weg ueber den EintrittBus.
internal fun zuAusweis(vm: ProfilTypViewModel, onDismiss: () -> Unit) {
    // The dialog is closed first, and only then is the AUSWEIS target sent on the EintrittBus.
    schliessen(vm, onDismiss)
    EintrittBus.navigieren(EintrittZiel.AUSWEIS)
}
/**
 * Like zuAusweis, it closes through schliessen before handing over to the caller's onPlatin.
 */
internal fun zuPlatin(onPlatin: () -> Unit, vm: ProfilTypViewModel, onDismiss: () -> Unit) {
    schliessen(vm, onDismiss)
    onPlatin()
}

@Composable
internal fun TypKarte(
    zeile: TypZeile,
    gesperrt: Boolean,
    onSchalten: (Boolean) -> Unit,
    onAuswahl: () -> Unit,
    onSchliessen: () -> Unit,
) {
    // Picks the icon, title and description from the type key. "dj" and "model" have their own
    // entries, and every other key, unknown ones included, falls back to the creator texts. For
    // example, "model" gives 🔞 with profiltyp_model and profiltyp_model_text.
    val (symbol, titelRes, textRes) = when (zeile.typ.typ) {
        "dj" -> Triple("🎧", R.string.profiltyp_dj, R.string.profiltyp_dj_text)
        "model" -> Triple("🔞", R.string.profiltyp_model, R.string.profiltyp_model_text)
        else -> Triple("🎤", R.string.profiltyp_creator, R.string.profiltyp_creator_text)
    }
    // Rows that cannot be switched are dimmed rather than hidden: the icon drops to 0.5 alpha and
    // the text column to 0.75.
    val ausgegraut = !zeile.schaltbar

    Karte {
        // The test tag is built from the type key, so a dj row is tagged "profiltyp-dj".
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
                // The hint is copied into a local val so the null check smart-casts it for the
                // call below.
                if (hinweis != null) {
                    // The arguments bind by position: a tap on the KEIN_PLATIN hint calls
                    // onAuswahl, and a tap on the AUSWEIS hint calls onSchliessen.
                    HinweisZeile(hinweis, onAuswahl, onSchliessen)
                }
            }
            Spacer(Modifier.width(8.dp))
            // The switch is controlled. It shows zeile.an and only hands the requested value to
            // onSchalten, so it flips only when the caller supplies an updated row. It is usable
            // only when the row is schaltbar and gesperrt is false.
            Switch(
                checked = zeile.an,
                onCheckedChange = onSchalten,
                enabled = zeile.schaltbar && !gesperrt,
                colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = BwAccent),
            )
        }
    }
}

/** Der Hinweis unter einer Typ-Zeile, pro Zustand ein eigener Text. */
@Composable
private fun HinweisZeile(hinweis: TypHinweis, onRauskommen: () -> Unit, onAusweis: () -> Unit) {
    val ton = Modifier.padding(top = 4.dp)
    // Only the KEIN_PLATIN and AUSWEIS hints are tappable, and they are marked with the button
    // role for accessibility. AKTIV, WARTET and ABGELEHNT are plain text that differ only in
    // prefix symbol and colour.
    when (hinweis) {
        TypHinweis.AKTIV -> Text(
            "✓ " + stringResource(R.string.profiltyp_aktiv),
            color = BwSuccess, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = ton,
        )
        TypHinweis.WARTET -> Text(
            "⏳ " + stringResource(R.string.profiltyp_wartet),
            color = BwWarning, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = ton,
        )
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
internal fun PlatinKasten(onClick: () -> Unit) {
    // The gold fill is used at 12% alpha, and clipping comes before the background so the tint
    // follows the 16dp rounded corners.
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
        // The action button carries the test tag "profiltyp-platin" and uses full gold as its
        // container colour, so it stands out against the tinted box.
        AktionsKnopf(
            onClick,
            Modifier.testTag("profiltyp-platin"),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BwGold),
        ) {
            Text(stringResource(R.string.profiltyp_platin))
        }
    }
}

@Composable
internal fun Meldung(text: String) {
    // Message text gets 12dp vertical padding so it keeps spacing from neighbouring cards in the
    // list.
    Text(text, color = BwText, fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp))
}

@Composable
internal fun Karte(content: @Composable () -> Unit) {
    // Clipping before background makes the card colour follow the 16dp corners, and the content is
    // drawn on top without extra padding.
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(BwCard)) {
        content()
    }
}
