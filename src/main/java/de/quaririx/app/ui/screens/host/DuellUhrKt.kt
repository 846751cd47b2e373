package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleState
import de.quaririx.app.streaming.BattleSocketEvent

/**
 * Rundenende beim Duellstart: gilt die Nachricht für den bekannten Stand
 * (strikt geprüft) nicht, bleibt das bekannte Ende.
 */
fun duellStartEnde(state: BattleState?, evt: BattleSocketEvent): Long {
    // Strict check: a start with a new battle ID is always taken. Only a matching or unknown ID
    // with an older round keeps the state's end.
    if (state != null && !DuellUhr.rundeGilt(state.battleId, state.round, evt.battleId, evt.round, strikt = true)) {
        return state.endeLokal
    }
    return evt.endeLokal
}

/**
 * Rundennummer beim Duellstart — dieselbe Regel wie [duellStartEnde].
 */
fun duellStartRunde(state: BattleState?, evt: BattleSocketEvent): Int {
    // This must stay the same condition as in `duellStartEnde`, otherwise the end and the round
    // come from different sources.
    if (state != null && !DuellUhr.rundeGilt(state.battleId, state.round, evt.battleId, evt.round, strikt = true)) {
        return state.round
    }
    return evt.round
}

/**
 * Wendet eine Uhr-Nachricht des Servers auf den laufenden Stand an; Nachrichten
 * einer anderen Battle oder älteren Runde ändern nichts. [state] null → null.
 */
fun duellUhrAnwenden(state: BattleState?, evt: BattleSocketEvent, meinRaum: String): BattleState? {
    if (state == null) return null
    // Non-strict check: a message from another known battle is ignored.
    if (!DuellUhr.rundeGilt(state.battleId, state.round, evt.battleId, evt.round, strikt = false)) {
        return state
    }
    // An event end of 0 keeps the current end.
    val ende = evt.endeLokal.takeIf { it > 0L } ?: state.endeLokal
    // Score keys are matched ignoring case, and missing scores keep their old value. Unknown types
    // leave the state unchanged. 300 equals RUNDE_MS in seconds.
    return when (evt.type) {
        // Punktestand: eigene und Gegner-Punkte aus der Nachricht übernehmen.
        "snapshot" -> state.copy(opponents = state.opponents.map { r -> r.copy(score = evt.scores.entries.firstOrNull { it.key.equals(r.username, ignoreCase = true) }?.value ?: r.score) }, myScore = evt.scores.entries.firstOrNull { it.key.equals(meinRaum, ignoreCase = true) }?.value ?: state.myScore, endeLokal = ende, round = evt.round)
        // Periodische Uhr: nur Ende und Runde.
        "timer" -> state.copy(endeLokal = ende, round = evt.round)
        // Verlängerung: volle Rundendauer ab jetzt, sofern der Server kein Ende nennt.
        "extended" -> state.copy(durationSeconds = 300, startedAt = System.currentTimeMillis(), endeLokal = evt.endeLokal.takeIf { it > 0L } ?: (DuellUhr.jetzt() + DuellUhr.RUNDE_MS), round = evt.round, maxRounds = evt.maxRounds)
        else -> state
    }
}
