/*
 * Decides whether a show ticket switch appears for the host, and in which form, then draws it with
 * its locked-state hint and value inputs. ticketSchalterModus turns the server's ShowEinstellung
 * into one of the TicketSchalterModus values. TicketShowSchalter reads that setting from
 * FskShowViewModel.ticket and pre-fills the ShowWahl with the loaded ticket when it may be shown.
 * When the user has no right yet, it either unlocks them as DJ through the view model or opens
 * ProfilTypDialog. After the dialog closes, it reloads the setting.
 */
package de.quaririx.app.ui.screens.host

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.profiltyp.ProfilTypDialog
import kotlinx.coroutines.launch

/** Akzentfarbe des Ticket-Schalters. */
internal val TicketLila = Color(0xFF7C3AED)

/** Entscheidung des Servers als verständlicher Satz für den Host-Bereich. */
fun ticketGrundText(grund: String?): String =
    when (grund) {
        "kein_platin" -> AppTexte.s(R.string.ticket_grund_platin)
        else -> AppTexte.s(R.string.ticket_grund_typ)
    }

/** Wann der Veranstalter-Schalter erscheint — und wie. Rein aus Server-Daten. */
fun ticketSchalterModus(info: ShowEinstellung?, gesperrtSichtbar: Boolean): TicketSchalterModus {
    // A missing or unavailable setting always hides the switch, and a granted right always shows
    // it freely, regardless of gesperrtSichtbar.
    if (info == null || !info.verfuegbar) return TicketSchalterModus.VERBORGEN
    if (info.darf) return TicketSchalterModus.FREI
    // Without the right, the switch only shows if the caller asks for it. Example: darf false,
    // gesperrtSichtbar true, grund "typ_fehlt" gives ALS_DJ, while grund "kein_platin" gives
    // GESPERRT.
    if (!gesperrtSichtbar) return TicketSchalterModus.VERBORGEN
    if (info.grund == "typ_fehlt") return TicketSchalterModus.ALS_DJ
    return TicketSchalterModus.GESPERRT
}

/**
 * erlaubt gates every tap on the switch, the row and the hint. andere is the competing selection
 * passed to umschalten.
 */
@Composable
fun TicketShowSchalter(
    wahl: ShowWahl,
    erlaubt: Boolean,
    vm: FskShowViewModel,
    andere: ShowWahl?,
    onPlatin: () -> Unit,
    gesperrtSichtbar: Boolean = false,
) {
    // This is null until the view model has loaded a setting, and the composable then draws
    // nothing at the early return below.
    val einstellungen by vm.ticket.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    var dialogOffen by remember { mutableStateOf(false) }
    // Runs once per entry into composition and pre-fills wahl only when the loaded ticket has
    // zeigen set.
    LaunchedEffect(Unit) {
        vm.ladenTicket()?.takeIf { it.zeigen }?.let { wahl.vorbelegen(it) }
    }

    if (dialogOffen) {
        ProfilTypDialog(
            onDismiss = {
                dialogOffen = false
                scope.launch {
                    // Reloading after the dialog lets a profile type chosen there change darf and
                    // the pre-filled values.
                    vm.ladenTicket()?.takeIf { it.zeigen }?.let { wahl.vorbelegen(it) }
                }
            },
            onPlatin = onPlatin,
        )
    }

    // The dialog is composed above this return, so it stays open even while the setting is missing
    // or unavailable.
    val info = einstellungen ?: return
    if (!info.verfuegbar) return

    val darf = info.darf
    // Fällt das Recht weg, geht auch der Schalter aus.
    LaunchedEffect(darf) { if (!darf) wahl.an = false }

    val modus = ticketSchalterModus(info, gesperrtSichtbar)
    if (modus == TicketSchalterModus.VERBORGEN) return

    val alsDj = modus == TicketSchalterModus.ALS_DJ
    // Gesperrt, solange nicht erlaubt oder eine Freischaltung läuft; ohne Recht nur als DJ tappbar.
    val aktiv = erlaubt && (darf || alsDj) && !wahl.freischalten

    // Einschalten ohne Recht: als DJ erst freischalten lassen, sonst nichts tun.
    fun onCheckedChange(neu: Boolean) {
        // Switching off never needs a right, so it goes straight through, as does any change while
        // darf holds.
        if (!neu || darf) {
            wahl.umschalten(neu, andere) // Aus bzw. berechtigt → direkt umschalten
            return
        }
        if (!alsDj || wahl.freischalten) return // gesperrt oder Freischaltung läuft schon
        // The flag is set before the coroutine starts, so a second tap returns at the check above
        // and aktiv turns false meanwhile.
        wahl.freischalten = true
        // Snapshot of the other selection's change counter, compared after the unlock to detect
        // user edits made during it.
        val marke = andere?.aenderungen
        scope.launch {
            // finally clears the flag even if the unlock throws. A null result means success, and
            // anything else is shown as the toast message.
            val fehler = try {
                vm.alsDjFreischalten()
            } finally {
                wahl.freischalten = false
            }
            if (fehler == null) {
                // Jetzt berechtigt: die erlaubten Werte vorbelegen und nur einschalten,
                // wenn sich die andere Wahl inzwischen nicht geändert hat.
                vm.ticket.value?.let(wahl::vorbelegen)
                if (andere?.aenderungen == marke) wahl.umschalten(true, andere)
            } else {
                Toast.makeText(context, fehler, Toast.LENGTH_LONG).show()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("ticket-show-schalter")
            .background(
                Color.White.copy(alpha = if (wahl.an) 0.14f else 0.08f),
                RoundedCornerShape(14.dp),
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // The whole row toggles just like the switch. It is dimmed only in GESPERRT mode, while
        // ALS_DJ stays at full opacity because a tap can unlock it.
        Row(
            Modifier
                .fillMaxWidth()
                .alpha(if (!darf && !alsDj) 0.55f else 1f)
                .clickable(enabled = aktiv) { onCheckedChange(!wahl.an) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.ticket_schalter),
                    color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                )
                Text(
                    stringResource(R.string.ticket_schalter_info),
                    color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp,
                )
            }
            Switch(
                checked = wahl.an,
                onCheckedChange = ::onCheckedChange,
                enabled = aktiv,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = TicketLila,
                ),
            )
        }

        // Since VERBORGEN has already returned, this hint appears only in GESPERRT mode.
        if (!darf && !alsDj) {
            // Hinweis, warum es nicht geht, mit passender Handlung direkt am Satz.
            val platinFehlt = info.grund == "kein_platin"
            Text(
                stringResource(
                    if (platinFehlt) R.string.ticket_hinweis_platin
                    else R.string.ticket_hinweis_typ,
                ),
                color = Color(0xFFA5B4FC),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .clickable(enabled = erlaubt, role = Role.Button) {
                        // A missing platinum status goes to the caller's onPlatin. Any other
                        // reason opens ProfilTypDialog, whose dismissal reloads the setting.
                        if (platinFehlt) onPlatin() else dialogOffen = true
                    },
            )
        }

        // Values are editable only while the switch is on and the right holds. The LaunchedEffect
        // on darf turns the switch off if the right is lost.
        if (wahl.an && darf) {
            ShowWerteEingabe(wahl, info, erlaubt, ue21Zeigen = false, akzent = TicketLila)
        }
    }
}
