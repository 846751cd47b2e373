/*
 * Lets the host pick, check and start a paid 18+ show or a ticketed event from Compose UI, driven
 * by the settings held in FskShowViewModel.stand and FskShowViewModel.ticket. Each composable
 * loads whatever settings it needs (laden, ladenTicket), and showEinstellungAusJson builds those
 * settings from server JSON. The user's price and UE21 choice live in a ShowWahl: vorbelegen fills
 * it from the settings and ShowWerteEingabe edits it. Before going live, fskShowVorLiveGehen
 * checks the choice against the loaded settings. It either shows a toast and returns null or
 * returns a ShowVorbereitung, after which the start dialog calls vm.starten. fskShowWerkzeug
 * builds a toolbar button from the same state, and fskShowFehlerText turns server error codes into
 * user text.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.TicketShowWerte
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.eintritt.eintrittZahl
import kotlinx.coroutines.launch
import org.json.JSONObject

private const val TAG = "FskShow"

// Show-Art der Regie: der 18+-Stream und die Veranstaltungs-Tickets laufen
// über denselben Schaltplatz; welche Art gerade läuft, meldet FskShowHost.art.
const val SHOW_ART_FSK18 = "fsk18"
const val SHOW_ART_TICKET = "ticket"

/** Schalter samt Preis-Eingabe. Erscheint nur, wenn die Einstellung geladen ist
 *  und gezeigt werden soll. [ticketWahl] wird beim Umschalten mitgegeben. */
@Composable
fun FskShowSchalter(
    wahl: ShowWahl,
    zugang: Boolean,
    vm: FskShowViewModel = hiltViewModel(),
    ticketWahl: ShowWahl? = null
) {
    // The effect calls laden() each time this enters composition, even when stand already holds a
    // value. The result fills wahl only when zeigen is true, so settings that are hidden leave the
    // user's choice alone.
    val stand = vm.stand.collectAsState()
    LaunchedEffect(Unit) {
        vm.laden()?.takeIf { it.zeigen }?.let { wahl.vorbelegen(it) }
    }
    // Both early returns come after the LaunchedEffect, so loading starts on the first pass even
    // though nothing is drawn until settings with zeigen true arrive.
    val e = stand.value ?: return
    if (!e.zeigen) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = if (wahl.an) 0.14f else 0.08f), RoundedCornerShape(14.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = zugang) { wahl.umschalten(!wahl.an, ticketWahl) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.show_schalter), color = Color.White,
                    fontSize = 13.sp, fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(R.string.show_schalter_info),
                    color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp
                )
            }
            Switch(
                checked = wahl.an, onCheckedChange = { wahl.umschalten(it, ticketWahl) }, enabled = zugang,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White, checkedTrackColor = Color(0xFFDC2626)
                )
            )
        }
        // The price and UE21 inputs appear only while the switch is on.
        if (wahl.an) ShowWerteEingabe(wahl, e, zugang)
    }
}

/** Dialog zum Starten einer Show (18+) oder eines Tickets, je nach [art]. */
@Composable
fun FskShowStartDialog(
    onDismiss: () -> Unit,
    onGestartet: () -> Unit = {},
    vm: FskShowViewModel = hiltViewModel(),
    art: String = SHOW_ART_FSK18
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val ticket = art == SHOW_ART_TICKET
    val stand = vm.stand.collectAsState()
    val ticketStand = vm.ticket.collectAsState()
    // e follows the flow that matches art, so a ticket dialog never shows the 18+ limits. It stays
    // null until that load finishes, and while it is null the confirm button is disabled.
    val e = if (ticket) ticketStand.value else stand.value
    val akzent = if (ticket) TicketLila else Color(0xFFDC2626)
    val wahl = remember { ShowWahl() }
    var fehler by remember { mutableStateOf<String?>(null) }
    var startet by remember { mutableStateOf(false) }
    // Keyed on e, so the form is filled again each time a new settings object arrives, including
    // the first one after loading.
    LaunchedEffect(e) {
        if (e != null) wahl.vorbelegen(e)
    }
    // Nur nachladen, was noch fehlt.
    LaunchedEffect(Unit) {
        // Only the flow that matches art is requested.
        if (ticket) {
            if (vm.ticket.value == null) vm.ladenTicket()
        } else if (vm.stand.value == null) {
            vm.laden()
        }
    }
    // Dismissing is ignored and the cancel button is disabled while startet is true, so the dialog
    // cannot close while a request is running.
    AlertDialog(
        onDismissRequest = { if (!startet) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    val aktuell = e ?: return@TextButton
                    if (wahl.werte(aktuell) == null) {
                        // The price is checked locally first. If it fails, the message names both
                        // limits, for example eintrittZahl(100) and eintrittZahl(1000000), and no
                        // request is sent.
                        fehler = AppTexte.s(
                            R.string.show_preis_ungueltig,
                            eintrittZahl(aktuell.preisMin), eintrittZahl(aktuell.preisMax)
                        )
                        return@TextButton
                    }
                    fehler = null
                    startet = true
                    scope.launch {
                        // For a ticket, the dialog's wahl is passed as ticketWahl and a new
                        // ShowWahl takes the show position. For an 18+ show, wahl is the show
                        // choice and no ticket is passed.
                        val vorbereitung = if (ticket) {
                            fskShowVorLiveGehen(ShowWahl(), vm, context, wahl)
                        } else {
                            fskShowVorLiveGehen(wahl, vm, context)
                        }
                        // Die geprüften Werte starten die Show (POST api/show/start).
                        val start = if (vorbereitung != null) wahl.werte(aktuell)?.let { vm.starten(it, art) } else null
                        // startet is reset before the result is checked, so the buttons work again
                        // on every path.
                        startet = false
                        // A Fehler keeps the dialog open with the server's text. Any other outcome
                        // with a non-null vorbereitung closes it, including a null start when
                        // werte rejects the values. A null vorbereitung already showed a toast and
                        // leaves the dialog open.
                        if (start is ShowStartErgebnis.Fehler) { fehler = start.text; return@launch }
                        if (vorbereitung != null) {
                            onGestartet()
                            onDismiss()
                        }
                    }
                },
                enabled = e != null && !startet
            ) {
                Text(
                    stringResource(if (ticket) R.string.ticket_knopf else R.string.show_knopf),
                    color = akzent, fontWeight = FontWeight.Bold
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !startet) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(
                stringResource(if (ticket) R.string.ticket_dialog_titel else R.string.show_dialog_titel),
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The UE21 checkbox is hidden for tickets, which fits showEinstellungAusJson never
                // setting ue21 for ticket settings.
                ShowWerteEingabe(wahl, e, !startet, ue21Zeigen = !ticket, akzent = akzent)
                fehler?.let { Text(it, color = Color(0xFFDC2626), fontSize = 12.sp) }
            }
        },
        containerColor = Color(0xFF12121F),
        titleContentColor = Color.White,
        textContentColor = Color(0xFFCCCCDD)
    )
}

/** Knopf für die Live-Werkzeugleiste. Läuft schon eine Show, ist er gesperrt und
 *  erklärt das beim Tippen; sonst öffnet er die Show (18+) oder das Ticket.
 *  `null`, wenn keines von beiden angeboten wird. */
@Composable
fun fskShowWerkzeug(
    onOeffnen: (String) -> Unit,
    vm: FskShowViewModel = hiltViewModel()
): LiveTool? {
    val stand = vm.stand.collectAsState()
    val ticket = vm.ticket.collectAsState()
    // This is the host-wide flag, separate from the laeuft field in each setting. All three are
    // checked below.
    val laeuft = FskShowHost.laeuft.collectAsState()
    val laeuftArt = FskShowHost.art.collectAsState()
    val kontext = LocalContext.current
    // Einstellungen selbst laden, falls sie noch fehlen.
    LaunchedEffect(Unit) {
        // Both settings are loaded because the choice of button depends on both.
        if (vm.stand.value == null) vm.laden()
        if (vm.ticket.value == null) vm.ladenTicket()
    }

    // When both settings are shown, the 18+ show wins. When neither is shown, the function returns
    // null before the running check, so no button appears even while a show is running.
    val art = when {
        stand.value?.zeigen == true -> SHOW_ART_FSK18
        ticket.value?.zeigen == true -> SHOW_ART_TICKET
        else -> return null
    }
    // A show counts as running if the host flag or laeuft in either setting says so. The locked
    // button then only explains itself in a toast, using the ticket wording when FskShowHost.art
    // is ticket and the 18+ wording otherwise.
    if (laeuft.value || stand.value?.laeuft == true || ticket.value?.laeuft == true) {
        return LiveTool(
            Icons.Filled.Lock,
            stringResource(R.string.show_laeuft),
            Color.White.copy(alpha = 0.45f),
            {
                val text = if (laeuftArt.value == SHOW_ART_TICKET) R.string.ticket_laeuft_schon
                else R.string.show_laeuft_schon
                Toast.makeText(kontext, AppTexte.s(text), Toast.LENGTH_SHORT).show()
            },
            true
        )
    }
    if (art == SHOW_ART_TICKET) {
        return LiveTool(
            Icons.Filled.ConfirmationNumber,
            stringResource(R.string.ticket_knopf),
            TicketLila,
            { onOeffnen(art) }
        )
    }
    return LiveTool(
        Icons.Filled.Lock,
        stringResource(R.string.show_knopf),
        Color(0xFFDC2626),
        { onOeffnen(art) }
    )
}

/** Preis- und UE21-Eingabe. Der *Wert* lebt in [wahl], diese Composable liest
 *  und schreibt ihn nur. */
@Composable
fun ShowWerteEingabe(
    wahl: ShowWahl,
    e: ShowEinstellung?,
    zugang: Boolean,
    ue21Zeigen: Boolean = true,
    akzent: Color = Color(0xFFDC2626)
) {
    // The price field drops non-digits before cutting to nine characters, so pasted "12,50 €"
    // becomes "1250". Nine digits always stay below Int.MAX_VALUE.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Nur Ziffern, höchstens 9 Stellen.
        OutlinedTextField(
            value = wahl.preisText,
            onValueChange = { wahl.preisText = it.filter(Char::isDigit).take(9) },
            modifier = Modifier.fillMaxWidth(),
            enabled = zugang,
            label = { Text(stringResource(R.string.show_preis)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White, unfocusedTextColor = Color.White,
                focusedBorderColor = akzent, unfocusedBorderColor = Color.White.copy(alpha = 0.25f),
                focusedLabelColor = Color.White.copy(alpha = 0.8f), unfocusedLabelColor = Color.White.copy(alpha = 0.6f)
            )
        )
        if (ue21Zeigen) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = zugang) { wahl.ue21 = !wahl.ue21 },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = wahl.ue21, onCheckedChange = { wahl.ue21 = it }, enabled = zugang,
                    colors = CheckboxDefaults.colors(
                        checkedColor = Color(0xFFDC2626), uncheckedColor = Color.White.copy(alpha = 0.6f)
                    )
                )
                Text(
                    stringResource(R.string.show_ue21), color = Color.White.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
            }
        }
        // The share is shown as a whole percent. An anteil of 0.7, which is also used when there
        // are no settings, gives Math.round(70.0) = 70. Math.round returns a Long, hence toInt.
        Text(
            stringResource(R.string.show_anteil, Math.round((e?.anteil ?: 0.7) * 100).toInt()),
            color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp
        )
    }
}

/** Klartext für Fehlercodes aus einer Server-Antwort. Ohne lesbares JSON gilt
 *  [fallback]; ohne bekannten Code die mitgelieferte `message` oder [fallback]. */
fun fskShowFehlerText(codeText: String?, fallback: String): String {
    // A null codeText becomes "", which JSONObject rejects, so null, empty and non-JSON bodies all
    // return fallback.
    val o = runCatching { JSONObject(codeText.orEmpty()) }.getOrElse { return fallback }
    // isNull is true for a missing key as well as for JSON null. In both cases message becomes ""
    // instead of the text "null".
    val message = if (o.isNull("message")) "" else o.optString("message")
    // The code comes from "code", or from "error" when "code" is blank or missing. nicht_live,
    // andere_show_laeuft and unknown codes prefer the server's message.
    // fsk18_verification_required and ticket_nur_unter_18 always use fixed text. nur_creator
    // passes a non-blank "grund", or null, to ticketGrundText. Example:
    // {"error":"nicht_live","message":""} gives show_nicht_live.
    return when (o.optString("code").ifBlank { o.optString("error") }) {
        "fsk18_verification_required" -> AppTexte.s(R.string.show_alter_noetig)
        "nicht_live" -> message.ifBlank { AppTexte.s(R.string.show_nicht_live) }
        "nur_creator" -> ticketGrundText(o.optString("grund").ifBlank { null })
        "ticket_nur_unter_18" -> AppTexte.s(R.string.ticket_nur_unter_18)
        "andere_show_laeuft" -> message.ifBlank { AppTexte.s(R.string.ticket_andere_show) }
        else -> message.ifBlank { fallback }
    }
}

/** Prüft vor dem Live-Gang die gewählte Show bzw. das Ticket gegen die geladenen
 *  Einstellungen. Liefert `null`, wenn ein Hinweis gezeigt wurde; ist nichts
 *  gewählt, wird [FskShowViewModel.vorLive] aufgerufen. */
suspend fun fskShowVorLiveGehen(
    wahl: ShowWahl,
    vm: FskShowViewModel,
    context: Context,
    ticketWahl: ShowWahl? = null,
    unter18: Boolean = false
): ShowVorbereitung? {
    // The current flow values are read once and nothing is loaded here, so settings that have not
    // arrived count as not shown.
    val fsk18 = vm.stand.value
    val ticket = vm.ticket.value
    // Ticket gewählt und keine Show aktiv.
    if (ticketWahl != null && ticketWahl.an && ticket != null && ticket.zeigen &&
        (!wahl.an || fsk18 == null || !fsk18.zeigen)
    ) {
        // This ticket branch runs only when no 18+ show is active. unter18 = true stops it here
        // with the ticket_nur_unter_18 text, before the price is checked.
        if (unter18) {
            Toast.makeText(context, AppTexte.s(R.string.ticket_nur_unter_18), Toast.LENGTH_LONG).show()
            return null
        }
        val werte = ticketWahl.werte(ticket) ?: run {
            Toast.makeText(
                context,
                AppTexte.s(R.string.show_preis_ungueltig, eintrittZahl(ticket.preisMin), eintrittZahl(ticket.preisMax)),
                Toast.LENGTH_LONG
            ).show()
            return null
        }
        // Only the ticket price is passed on; there are no show values.
        return ShowVorbereitung(null, TicketShowWerte(werte.preis))
    }
    // A ticket is chosen but its settings are missing or hidden, and no show is active, so nothing
    // can start.
    if (ticketWahl != null && ticketWahl.an && (!wahl.an || fsk18 == null || !fsk18.zeigen)) {
        Toast.makeText(context, AppTexte.s(R.string.ticket_fehler), Toast.LENGTH_LONG).show()
        return null
    }
    // This is also reached when both a ticket and a show are chosen and the show is shown. The
    // show wins and the ticket choice is dropped.
    if (wahl.an && fsk18 != null && fsk18.zeigen) {
        val werte = wahl.werte(fsk18) ?: run {
            Toast.makeText(
                context,
                AppTexte.s(R.string.show_preis_ungueltig, eintrittZahl(fsk18.preisMin), eintrittZahl(fsk18.preisMax)),
                Toast.LENGTH_LONG
            ).show()
            return null
        }
        return ShowVorbereitung(werte)
    }
    // Nothing matched: either nothing is chosen, or the 18+ choice is on but its settings are
    // missing or hidden. vorLive runs, and ShowVorbereitung(null) lets the caller go live without
    // a show.
    vm.vorLive()
    return ShowVorbereitung(null)
}

/** Liest eine Show-Einstellung aus der Server-Antwort [d]; `null`, wenn `ok`
 *  fehlt. [art] gilt, wenn die Antwort keine eigene Art nennt. */
fun showEinstellungAusJson(d: JSONObject, art: String = SHOW_ART_FSK18): ShowEinstellung? {
    // A missing "ok" counts as false, so such responses give null.
    if (!d.optBoolean("ok", false)) return null
    // The response's own "art" wins, and the parameter applies only when that field is blank or
    // missing.
    val istTicket = d.optString("art").ifBlank { art } == SHOW_ART_TICKET
    // Ticket-Antworten ohne eigenes "art"-Feld gelten als nicht verfügbar.
    val ohneArtFeld = art == SHOW_ART_TICKET && !d.has("art")
    // Example: a ticket response with "preis" missing or 0 gets 500, and a show response with
    // "preis": -3 gets 5000.
    val standardPreis = if (istTicket) 500 else 5000
    // ue21 is always false for tickets. A NaN anteil falls back to 0.7. A null, missing or blank
    // "grund" becomes null. preis_min and preis_max default to 100 and 1000000.
    return ShowEinstellung(
        if (istTicket) SHOW_ART_TICKET else SHOW_ART_FSK18,
        d.optBoolean("darf", false),
        if (d.isNull("grund")) null else d.optString("grund").ifBlank { null },
        !ohneArtFeld && d.optBoolean("verfuegbar", false),
        d.optInt("preis", standardPreis).takeIf { it > 0 } ?: standardPreis,
        !istTicket && d.optBoolean("ue21", false),
        d.optDouble("anteil", 0.7).takeIf { !it.isNaN() } ?: 0.7,
        d.optInt("preis_min", 100),
        d.optInt("preis_max", 1000000),
        d.optBoolean("laeuft", false)
    )
}
