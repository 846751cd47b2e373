/*
 * Shows a full-screen lock card in front of a room that must be paid for, and buys entry from it.
 * EintrittTor looks up the room's lock in the EintrittBus map by normalized name, then renders
 * either the room content or EintrittKarte. While the bus holds a lock, the card polls the view
 * model every 20 seconds. A purchase goes through a confirmation dialog, and its result becomes an
 * error text, an optional navigation target or a release. The per-room state fehler, fehlerZiel,
 * bestaetigen and zahlt is shared by the card, the dialog and the purchase coroutine.
 */
package de.quaririx.app.ui.screens.eintritt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import java.text.NumberFormat
import java.util.Locale

/**
 * Die Pay-to-Enter-Torkarte.
 */
@Composable
fun EintrittKarte(
    sperre: EintrittSperre,
    onZurueck: () -> Unit,
    onFreigegeben: () -> Unit,
    modifier: Modifier = Modifier,
    vm: EintrittViewModel = hiltViewModel(),
) {
    // Tied to the composition, so a purchase still running is cancelled when the card leaves the
    // screen.
    val scope = rememberCoroutineScope()
    // Der Zustand gilt pro Raum und wird bei einem neuen Raum zurückgesetzt.
    var fehler by remember(sperre.room) { mutableStateOf<String?>(null) }
    // Where the error can be resolved; when set, a link button under the error text navigates
    // there through EintrittBus.
    var fehlerZiel by remember(sperre.room) { mutableStateOf<EintrittZiel?>(null) }
    // True while the confirmation dialog is open; the buy button only sets this, and the purchase
    // itself starts from the dialog.
    var bestaetigen by remember(sperre.room) { mutableStateOf(false) }
    // True from the confirm tap until the purchase result is handled, including the 2.5 second
    // wait after a price change; it disables the buy button and swaps its label.
    var zahlt by remember(sperre.room) { mutableStateOf(false) }

    // Priority is ticketShow, then show, then universe, so a lock with both ticketShow and show
    // set gets the ticket title.
    val titel = when {
        sperre.ticketShow -> stringResource(R.string.eintritt_titel_ticket, sperre.host)
        sperre.show -> stringResource(R.string.eintritt_titel_show, sperre.host)
        else -> stringResource(R.string.eintritt_titel_universum, sperre.host)
    }
    // The over-21 block overrides every other text; for a plain show the age placeholder is 21
    // when ue21 is set, otherwise 18.
    val text = when {
        sperre.ue21Gesperrt -> stringResource(R.string.eintritt_ue21_gesperrt)
        sperre.ticketShow -> stringResource(R.string.eintritt_text_ticket)
        sperre.show -> stringResource(R.string.eintritt_text_show, if (sperre.ue21) 21 else 18)
        else -> stringResource(R.string.eintritt_text_universum)
    }
    // Any show, ticketed or not, asks to buy a ticket; everything else asks to pay.
    val aktion = if (sperre.show) {
        stringResource(R.string.eintritt_ticket_kaufen)
    } else {
        stringResource(R.string.eintritt_bezahlen)
    }

    // ─── Fehlertexte für den Kauf ───────────────────────────────────────────────
    val fGuthaben = stringResource(R.string.eintritt_guthaben)
    // Resolved here because stringResource is composable and cannot be called inside the purchase
    // coroutine below.
    val fAlterZuerst = stringResource(R.string.eintritt_alter_zuerst)
    val fUe21 = stringResource(R.string.eintritt_ue21_gesperrt)
    val fFsk16 = stringResource(R.string.eintritt_fsk16)
    val fPreis = stringResource(R.string.eintritt_preis_geaendert)
    val fEgal = stringResource(R.string.eintritt_nochmal)
    val fNetz = stringResource(R.string.eintritt_keine_verbindung)

    // ─── Alle 20 Sekunden neu laden, bis der Raum freigegeben ist ───────────────
    LaunchedEffect(sperre.room) {
        // Keyed on the room, so switching rooms cancels this loop and starts a fresh one, while
        // changed flags or price on the same room do not restart it.
        while (true) {
            // Reads the current lock from the bus instead of the captured parameter, so each poll
            // uses fresh data; when the bus holds no lock for the room the loop ends without
            // calling onFreigegeben.
            val aktuell = EintrittBus.sperreFuer(sperre.room) ?: break // keine Sperre mehr für den Raum
            // A null result from neuLaden is taken as the room being open, which notifies the
            // caller and ends the polling.
            if (vm.neuLaden(aktuell) == null) {
                onFreigegeben()
                return@LaunchedEffect
            }
            delay(20_000)
        }
    }

    // The empty click handler consumes taps so they do not reach whatever is drawn underneath the
    // translucent backdrop.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xF5080810))
            // Auf den Hintergrund zu tippen ist KEIN Weg zurück.
            .clickable { },
        contentAlignment = Alignment.Center,
    ) {
        // Capped at 380 dp wide and centered by the surrounding box, so the card stays narrow on
        // wide screens.
        Column(
            modifier = Modifier
                .widthIn(max = 380.dp)
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // ─── Das Schloss ────────────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .border(3.dp, KartenLila, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "🔒", fontSize = 34.sp)
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = titel,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = text,
                color = Color.White.copy(alpha = 0.78f),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )

            // Der Preis, ohne bekannten Preis ein Strich.
            if (!sperre.ue21Gesperrt) {
                // Null when the price is unknown, which shows a dash; a price of 1500 becomes
                // "1,500" in an English locale before it is put into the template.
                val preisText = sperre.preis?.let { preis ->
                    stringResource(R.string.eintritt_preis, eintrittZahl(preis))
                }
                Text(
                    text = preisText ?: "—",
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // Set from the purchase result and cleared when the buy button is tapped again.
            fehler?.let {
                Text(
                    text = it,
                    color = KartenFehler,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // Only CREDITS gets the buy-credits label; every other target, such as AUSWEIS, is
            // labelled as age confirmation.
            fehlerZiel?.let { ziel ->
                // Führt dorthin, wo sich der Fehler beheben lässt.
                TextButton(onClick = { EintrittBus.navigieren(ziel) }) {
                    Text(
                        text = if (ziel == EintrittZiel.CREDITS) {
                            stringResource(R.string.eintritt_credits_kaufen)
                        } else {
                            stringResource(R.string.eintritt_alter_bestaetigen)
                        },
                        color = Color(0xFFC4B5FD),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            // Three cases: an over-21 block shows no action, a lock without loginRequired gets the
            // buy button, and loginRequired gets a button that navigates to LOGIN.
            if (sperre.ue21Gesperrt) {
                // Kein Kaufknopf.
            } else if (!sperre.loginRequired) {
                // Gesperrt, solange gezahlt wird: kein Doppelkauf.
                val kannKaufen = !zahlt && sperre.preis != null
                // Tapping clears the previous error and target and only opens the confirmation
                // dialog; the button is enabled only when no purchase is running and a price is
                // known.
                AktionsKnopf(
                    onClick = { fehler = null; fehlerZiel = null; bestaetigen = true },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled = kannKaufen,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = KartenLila,
                    ),
                ) {
                    Text(
                        text = if (zahlt) stringResource(R.string.eintritt_wird_bezahlt) else aktion,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                // Ohne Anmeldung: zur Anmeldung.
                AktionsKnopf(
                    onClick = { EintrittBus.navigieren(EintrittZiel.LOGIN) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
                ) { Text(text = stringResource(R.string.eintritt_alter_bestaetigen)) }
            }

            // Zurück geht immer.
            OutlinedButton(
                onClick = onZurueck,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(12.dp),
            ) { Text(text = stringResource(R.string.eintritt_zurueck)) }
        }
    }

    // ─── Kaufbestätigung ────────────────────────────────────────────────────────
    val preis = sperre.preis
    // The price is copied to a local val so the null check smart-casts for eintrittZahl inside the
    // dialog; without a price the dialog stays closed even if bestaetigen is set.
    if (bestaetigen && preis != null) {
        AlertDialog(
            onDismissRequest = { bestaetigen = false },
            confirmButton = {
                TextButton(onClick = {
                    bestaetigen = false
                    zahlt = true
                    scope.launch {
                        // Each purchase result becomes a state change: Ok releases the room, and
                        // the others set an error text plus, for credit or age problems, a target
                        // where it can be fixed.
                        when (val kauf = vm.kaufen(sperre)) {
                            EintrittKauf.Ok -> {
                                // Marks the room released on the bus before notifying the caller;
                                // once the bus no longer holds the lock, EintrittTor renders the
                                // content instead of this card.
                                EintrittBus.freigeben(sperre.room, true)
                                onFreigegeben()
                            }
                            is EintrittKauf.PreisGeaendert -> {
                                // A text from the result takes precedence over the local fallback,
                                // the same pattern used for Ue21 and Fehler.
                                fehler = kauf.text ?: fPreis
                                // Leaves the message visible for 2.5 seconds with the button still
                                // disabled, then reloads the lock for the new price; the return
                                // value of neuLaden is not used here.
                                delay(2500)
                                vm.neuLaden(sperre)
                            }
                            EintrittKauf.Guthaben -> {
                                fehler = fGuthaben
                                fehlerZiel = EintrittZiel.CREDITS
                            }
                            EintrittKauf.AlterFehlt -> {
                                fehler = fAlterZuerst
                                fehlerZiel = EintrittZiel.AUSWEIS
                            }
                            is EintrittKauf.Ue21 -> fehler = kauf.text ?: fUe21
                            is EintrittKauf.Fsk16 -> {
                                fehler = fFsk16
                                fehlerZiel = EintrittZiel.AUSWEIS
                            }
                            is EintrittKauf.Fehler -> fehler = kauf.text ?: fEgal
                            EintrittKauf.KeineVerbindung -> fehler = fNetz
                        }
                        // Reached after every branch, so the button unlocks again even after an
                        // error; it is skipped if the scope is cancelled first.
                        zahlt = false
                    }
                }) { Text(text = stringResource(R.string.eintritt_bezahlen)) }
            },
            dismissButton = {
                TextButton(onClick = { bestaetigen = false }) {
                    // Uses the platform cancel string from android.R rather than an app resource.
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = titel, fontWeight = FontWeight.Bold) },
            text = {
                Text(
                    text = when {
                        // Same branch order as the title; the formatted price and the host fill
                        // each template.
                        sperre.ticketShow -> stringResource(
                            R.string.eintritt_bestaetigen_ticket, eintrittZahl(preis), sperre.host,
                        )
                        sperre.show -> stringResource(
                            R.string.eintritt_bestaetigen_show, eintrittZahl(preis), sperre.host,
                        )
                        else -> stringResource(
                            R.string.eintritt_bestaetigen_universum, eintrittZahl(preis), sperre.host,
                        )
                    },
                    fontSize = 14.sp,
                )
            },
            containerColor = Color(0xFF16122A),
            titleContentColor = Color.White,
            textContentColor = Color(0xFFCCCCDD),
        )
    }
}

/**
 * Liegt für diesen Raum eine Sperre, wird statt [inhalt] die Karte gezeigt.
 * Sonst wird [inhalt] unverändert aufgerufen.
 */
@Composable
fun EintrittTor(
    raum: String,
    onZurueck: () -> Unit,
    onFreigegeben: () -> Unit = {},
    inhalt: @Composable () -> Unit,
) {
    // Recomposes whenever the bus publishes a new lock map.
    val sperren by EintrittBus.sperren.collectAsState()
    // The room name is trimmed and lowercased before lookup, so " Lobby " and "lobby" read the
    // same entry.
    val sperre = sperren[raum.trim().lowercase()]
    if (sperre == null) {
        inhalt()
    } else {
        // Uses the default modifier and a Hilt view model; inhalt is not composed at all while a
        // lock exists for the room.
        EintrittKarte(sperre, onZurueck, onFreigegeben)
    }
}

/**
 * Internal so other files in the module can reuse the accent; here it colors the lock ring and the
 * buy button.
 */
internal val KartenLila = Color(0xFFA855F7)
private val KartenFehler = Color(0xFFFCA5A5)

/** Als Zahl mit Tausendertrennzeichen. */
fun eintrittZahl(zahl: Int): String = NumberFormat.getIntegerInstance(Locale.getDefault()).format(zahl)
