/*
 * Shows a modal dialog, driven by battle events from the signaling connection, in which the hosts
 * of a duel vote on five more minutes. One coroutine turns a "timer" event that allows extension
 * into an offer with a deadline on the elapsedRealtime clock. It clears that offer again on
 * "extended" or "ended". A second coroutine ticks every 500 ms and drops the offer once its
 * deadline has passed. The offer and the key of a cast yes-vote live in the shared flows of
 * DuellVerlaengernZustand, so every writer, including the buttons, changes what is recomposed
 * here.
 */
package de.quaririx.app.ui.screens.host

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.delay

/**
 * „Duell verlängern?"-Abfrage: meldet ein `timer`-Ereignis, dass das Duell
 * verlängert werden kann, stimmen beide Hosts über 5 weitere Minuten ab.
 * Läuft der Countdown ab, schließt das Fenster; ohne Antwort endet das Duell
 * zur vollen Zeit.
 */
@Composable
fun BoxScope.DuellVerlaengernAbfrage(signaling: MediasoupSignaling) {
    val anbieter by DuellVerlaengernZustand.angebot.collectAsState()
    // Holds the key of the round the local host voted yes in; because the key below includes the
    // round, a vote from an earlier round never matches a new offer.
    val stimmte by DuellVerlaengernZustand.abgestimmt.collectAsState()
    // 500-ms-Tick für den Countdown; endet die Vote-Phase, schließt das Fenster.
    var jetztMs by remember { mutableStateOf(SystemClock.elapsedRealtime()) }
    // Der Abstimmungs-Schlüssel hängt an battleId#runde, eine neue Runde
    // bekommt so ohne Reset ein frisches Fenster.
    LaunchedEffect(signaling) {
        signaling.battleEvent.collect { e ->
            when (e.type) {
                "timer" -> if (e.kannVerlaengern && e.battleId.isNotBlank()) {
                    // Each new timer event replaces the offer and resets the deadline. secondsLeft
                    // is clamped to 1..30, so 45 gives now+30000 ms and 0 gives now+1000 ms. A
                    // round below 1 is shown as 1.
                    DuellVerlaengernZustand.angebot.value = DuellVerlaengernZustand.Angebot(
                        battleId   = e.battleId,
                        runde      = maxOf(1, e.round),
                        maxRunden  = e.maxRounds,
                        bisMs      = SystemClock.elapsedRealtime() +
                            e.secondsLeft.coerceIn(1, 30) * 1000L,
                    )
                }
                // Ein Ergebnis für ein anderes Duell darf eine laufende
                // Vote-Phase nicht schließen.
                "extended", "ended" -> {
                    val angebot = DuellVerlaengernZustand.angebot.value
                    // A result with a blank battleId clears whatever offer is open.
                    if (angebot?.battleId == e.battleId || e.battleId.isBlank()) {
                        DuellVerlaengernZustand.angebot.value = null
                    }
                }
            }
        }
    }
    // Keyed on the offer, so a replacing offer restarts the loop against its own deadline; with no
    // offer the loop does not run at all.
    LaunchedEffect(anbieter) {
        while (anbieter != null) {
            jetztMs = SystemClock.elapsedRealtime()
            // When the deadline is reached, the offer is cleared and the loop stops, which closes
            // the dialog without any vote being sent.
            if (jetztMs >= (anbieter?.bisMs ?: 0L)) {
                DuellVerlaengernZustand.angebot.value = null
                break
            }
            delay(500)
        }
    }
    // With no offer nothing is drawn.
    val angebot = anbieter ?: return
    // Rounds the remaining time up to whole seconds: 1500 ms left gives (1500+999)/1000 = 2, 1 ms
    // gives 1, and 0 or less gives 0.
    val sek = (((angebot.bisMs - jetztMs) + 999) / 1000).toInt().coerceAtLeast(0)
    // Hides the dialog as soon as the rounded time reaches zero, even before the tick loop has
    // cleared the offer.
    if (sek <= 0) return
    val schluessel = "${angebot.battleId}#${angebot.runde}"
    // A yes-vote for this exact battle and round replaces the buttons with the waiting line.
    val markiert = stimmte == schluessel

    // Kein Schließen per Zurück oder Tippen daneben; ohne Antwort schließt
    // der Countdown das Fenster.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 340.dp)
                .background(Color(0xF00D1626), RoundedCornerShape(18.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("⚔️ Duell verlängern?", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(
                "Noch $sek s in Runde ${angebot.runde}/${angebot.maxRunden}. Weitere " +
                    "5 Minuten, wenn beide Hosts zustimmen.",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 6.dp, bottom = 14.dp),
            )
            if (markiert) {
                Text(
                    "✓ Abgestimmt — warte auf deinen Gegner …",
                    color = Color(0xFF38BDF8),
                    fontSize = 13.sp,
                )
            } else {
                // While disconnected both buttons are disabled and the footer shows the reconnect
                // message instead of the full-time hint.
                val verbunden = signaling.istVerbunden()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    OutlinedButton(
                        enabled = verbunden,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (signaling.emitBattleExtendVote(angebot.battleId, false)) {
                                // A no-vote closes the dialog only if the vote was actually sent;
                                // if sending fails, the buttons stay available.
                                DuellVerlaengernZustand.angebot.value = null
                            }
                        },
                    ) { Text("Nein — vollständiger Sieger") }
                    AktionsKnopf(
                        enabled = verbunden,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0EA5E9)),
                        onClick = {
                            if (signaling.emitBattleExtendVote(angebot.battleId, true)) {
                                // A yes-vote keeps the dialog open and stores the round key. The
                                // waiting line then shows until an "extended" or "ended" event or
                                // the deadline clears the offer.
                                DuellVerlaengernZustand.abgestimmt.value = schluessel
                            }
                        },
                    ) { Text("Verlängern") }
                }
                // This footer appears only before voting, beneath the two buttons.
                Text(
                    if (verbunden) "Ohne Antwort endet das Duell zur vollen Zeit."
                    else "Verbindung wird wiederhergestellt …",
                    color = Color.White.copy(alpha = 0.45f),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
    }
}
