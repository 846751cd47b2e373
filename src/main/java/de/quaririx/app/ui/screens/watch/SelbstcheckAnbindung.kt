package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.SelbstcheckLk
import de.quaririx.app.streaming.SelbstcheckLogik
import de.quaririx.app.streaming.SelbstcheckPruefung
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Prüfungen der LiveKit-Verbindung des Zuschauers in [raum]: Verbindung, Bild-Abo und Ton,
 * jeweils mit der passenden Reparatur.
 */
internal fun zuschauerLkPruefungen(raum: String): List<SelbstcheckPruefung> = listOf(
    SelbstcheckPruefung("lk",
        pruefe = { SelbstcheckLk.fuer(raum)?.verbunden },
        heile = { SelbstcheckLk.fuer(raum)?.neuVerbinden?.invoke() },
    ),
    SelbstcheckPruefung("sub_v",
        pruefe = { SelbstcheckLk.fuer(raum)?.let { it.verbunden && it.bildAbonniert } },
        heile = { SelbstcheckLk.fuer(raum)?.neuVerbinden?.invoke() },
    ),
    SelbstcheckPruefung("sub_a",
        pruefe = { SelbstcheckLk.fuer(raum)?.tonOk },
        heile = { SelbstcheckLk.fuer(raum)?.tonReparieren?.invoke() },
    ),
)

/** Duell-Prüfungen (Bild und Ton) für die Verbindung zu [giftigerHinweis]; leer, wenn keiner angegeben ist. */
internal fun duellPruefungen(giftigerHinweis: String?): List<SelbstcheckPruefung> {
    // A null or blank hint gives no duel checks.
    if (giftigerHinweis.isNullOrBlank()) return emptyList()
    return listOf(
        SelbstcheckPruefung("duell_v",
            pruefe = { SelbstcheckLk.fuer(giftigerHinweis)?.let { it.verbunden && it.bildAbonniert } == true },
            heile = { SelbstcheckLk.fuer(giftigerHinweis)?.neuVerbinden?.invoke() },
        ),
        SelbstcheckPruefung("duell_a",
            pruefe = { SelbstcheckLk.fuer(giftigerHinweis)?.tonOk == true },
            heile = { SelbstcheckLk.fuer(giftigerHinweis)?.tonReparieren?.invoke() },
        ),
    )
}

/** Liefert eine Aktion, die den Hinweis zum Neuverbinden auf dem Main-Thread als Toast zeigt. */
internal fun hinweisZeigen(context: Context): () -> Unit = {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(
            context.applicationContext,
            AppTexte.s(R.string.selbstanb_reconnecting),
            Toast.LENGTH_SHORT,
        ).show()
    }
}

/**
 * Selbstcheck im Feed: läuft beim Betreten und erneut, wenn der Feed oder LiveKit für [raum]
 * wieder verbunden ist oder ein neuer Anlass gesetzt wird.
 */
@Composable
fun FeedSelbstcheck(viewModel: StreamFeedViewModel, raum: String, aktiv: Boolean, anlass: String?) {
    val context = LocalContext.current
    val anlassUsw = rememberUpdatedState(anlass)

    // Returns a factory instead of a flow, so each effect restart collects fresh flows. The state
    // from rememberUpdatedState stays the same object, so this key never changes.
    val anlaesse = remember(raum, viewModel, anlassUsw) {
        {
            merge(
                viewModel.feedWiederverbunden.filter { it == raum }.map { it },
                SelbstcheckLk.wiederverbunden.filter { it == raum }.map { it },
                // Jeder neu gesetzte Anlass nach dem ersten Wert.
                snapshotFlow { anlassUsw.value }.drop(1)
                    .filter { it != null }.map { it!! },
            )
        }
    }

    // This is rebuilt on every recomposition. The planner reads it through rememberUpdatedState,
    // so the running effect is not restarted.
    val laufAktuell: suspend (String) -> Unit = { anlass ->
        FeedSelbstcheckLauf(context, raum, anlassUsw, viewModel).invoke(anlass)
    }

    SelbstcheckPlaner(aktiv, raum, anlaesse, laufAktuell = laufAktuell)
}

/**
 * Selbstcheck für den Host: läuft, solange der Stream LIVE ist, und erneut nach Wiederverbindungen
 * von Signaling oder LiveKit, bei einem neuen Duell-Gegner oder auf eigene Anforderung.
 */
@Composable
fun HostSelbstcheck(streamSession: StreamSession, streamState: StreamSession.StreamState, battle: BattleState?) {
    val live = streamState == StreamSession.StreamState.LIVE
    // Letzter Zustand vor LIVE; aus ihm ergibt sich der erste Anlass.
    val letzterZustand = remember { arrayOfNulls<StreamSession.StreamState>(1) }
    // Written only while not LIVE, so during LIVE this keeps the state from just before it. It is
    // a plain array, so writing it causes no recomposition.
    if (!live) letzterZustand[0] = streamState
    val erstAnlass = SelbstcheckLogik.hostErstAnlass(letzterZustand[0])
    val partner = battle
        ?.takeIf { it.status == BattleStatus.ACTIVE }
        ?.opponents
        ?.firstOrNull()?.username
    val context = LocalContext.current
    // With no room id this is empty, and the planner does not start.
    val raum = streamSession.currentRoomId.orEmpty()
    val partnerUsw = rememberUpdatedState(partner)

    val lkSocket = streamSession.signaling
    val lkVerbunden = streamSession.liveKitHost
    // The buffer of one lets an emit go through without suspending while the collector is busy.
    val zustandDrum = remember { MutableSharedFlow<String>(extraBufferCapacity = 1) }
    val anlaesse = remember(lkSocket, lkVerbunden, partnerUsw, zustandDrum, streamSession) {
        {
            // Example: isConnected false, true, false, true gives one trigger, for the second
            // true.
            merge(
                // Erst nach der ersten Verbindung zählt jede weitere als Wiederverbindung.
                lkSocket.isConnected
                    .dropWhile { !it }.drop(1).filter { it }.map { "dicht" },
                lkVerbunden.isConnected
                    .dropWhile { !it }.drop(1).filter { it }.map { "dicht" },
                snapshotFlow { partnerUsw.value }.drop(1).filter { it != null }.map { "dicht" },
                zustandDrum.transformLatest { anlass ->
                    if (!streamSession.currentRoomId.isNullOrBlank()) emit(anlass)
                },
            )
        }
    }
    val laufAktuell: suspend (String) -> Unit = { anlass ->
        HostSelbstcheckLauf(
            context, raum, streamSession, partnerUsw, zustandDrum, lkSocket, lkVerbunden,
        ).invoke(anlass)
    }

    SelbstcheckPlaner(live, raum, anlaesse, erstAnlass, laufAktuell)
}

/**
 * Selbstcheck beim Zuschauen: läuft beim Betreten und erneut, wenn Socket oder LiveKit wieder
 * verbunden sind oder ein neuer Anlass gesetzt wird.
 */
@Composable
fun WatchSelbstcheck(viewModel: WatchViewModel, raum: String, aktiv: Boolean, anlass: String?) {
    val context = LocalContext.current
    val anlassUsw = rememberUpdatedState(anlass)

    val anlaesse = remember(raum, viewModel, anlassUsw) {
        {
            merge(
                // Erst nach der ersten Verbindung zählt jede weitere als Wiederverbindung.
                viewModel.selbstcheckSocket.dropWhile { !it }.drop(1).filter { it }
                    .map { "dicht" },
                SelbstcheckLk.wiederverbunden.filter { it == raum }.map { raum },
                snapshotFlow { anlassUsw.value }.drop(1).filter { it != null }
                    .map { "dicht" },
            )
        }
    }

    val laufAktuell: suspend (String) -> Unit = { anlass ->
        WatchSelbstcheckAction(context, raum, anlassUsw, viewModel).invoke(anlass)
    }

    SelbstcheckPlaner(aktiv, raum, anlaesse, laufAktuell = laufAktuell)
}

/**
 * Gemeinsamer Ablauf: Anlässe landen in einem CONFLATED-Kanal und werden nacheinander abgearbeitet;
 * ein fehlgeschlagener Lauf beendet die Schleife nicht.
 */
@Composable
private fun SelbstcheckPlaner(
    aktiv: Boolean,
    raum: String,
    anlaesse: () -> Flow<String>,
    erstAnlass: String = "betreten",
    laufAktuell: suspend (String) -> Unit,
) {
    val laufUsw = rememberUpdatedState(laufAktuell)
    LaunchedEffect(aktiv, raum) {
        // A change of aktiv or raum cancels this effect, including the collector below, and starts
        // it again. A blank room never runs.
        if (!aktiv || raum.isBlank()) return@LaunchedEffect
        // CONFLATED keeps only the newest waiting trigger. Several triggers that arrive during a
        // run lead to a single follow-up run with the last value.
        val wartend = Channel<String>(Channel.CONFLATED)
        launch { anlaesse().collect { wartend.trySend(it) } }
        // The first trigger is queued before the loop starts, so the first run never waits for a
        // reconnect. A trigger that arrives before the loop takes it replaces it.
        wartend.trySend(erstAnlass)
        // A failing run is swallowed, so later triggers still run. Reading laufUsw.value calls the
        // newest lambda without restarting the effect.
        for (anlass in wartend) runCatching { laufUsw.value(anlass) }
    }
}
