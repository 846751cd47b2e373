/*
 * Turns battle socket events, handed to emit while a flow is collected, into the Compose state
 * holders passed to the constructor. The event's type string picks a branch, and an unmatched type
 * changes nothing. Most branches replace the shared BattleState or copy it with changed fields,
 * then toggle lobby, result, warmup or intro values. Timed cleanups run in coroutines on the given
 * scope, or, after a disconnect, inside emit itself. The session's current room id is the key for
 * this host's score and the winner on disconnect.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Wandelt eingehende Battle-Events in UI-Zustand um:
 * - "accepted"       → Kampf-Zustand (ACCEPTED) + Lobby zeigen
 * - "started"        → Kampf-Zustand (ACTIVE) + Lobby zeigen + Rundendauer/-zeiten setzen
 * - "warmup"         → Countdown-Zustand (WARMUP) + Lobby zeigen
 * - "warmup-cancelled" → Kampf-Zustand + Lobby löschen
 * - "rejected"       → REJECTED + Lobby zeigen
 * - "ended"          → Gewinner/Unentschieden setzen, Ergebnis anzeigen, Bonus beenden
 * - "score"          → Punkte-Update für eigene + Gegner-Stände
 * - "timer"          → Rundenzeit für Timer setzen
 */
internal class BattleEventCollector(
    private val streamSession: StreamSession,
    private val scope: CoroutineScope,
    private val battleState: MutableState<BattleState?>,
    private val showBattleLobby: MutableState<Boolean>,
    private val incomingInvite: MutableState<Triple<String, String, String>?>,
    private val duellWinner: MutableState<String?>,
    private val duellDraw: MutableState<Boolean>,
    private val showDuellResult: MutableState<Boolean>,
    private val warmupSecondsLeft: MutableIntState,
    private val introOpponent: MutableState<String?>,
    private val introSecondsLeft: MutableIntState
) : FlowCollector<BattleSocketEvent> {

    override suspend fun emit(event: BattleSocketEvent) {
        when (event.type) {
            "invite-sent" -> {
                battleState.value = BattleState(
                    opponents = listOf(BattleOpponent(event.opponent)),
                    status = BattleStatus.PENDING,
                    battleId = event.battleId
                )
                showBattleLobby.value = true
            }
            "invite-received" -> {
                // A received invite only stores battleId, opponent and lobby for a prompt; battle
                // state and lobby visibility stay as they are.
                incomingInvite.value = Triple(
                    event.battleId,
                    event.opponent,
                    event.lobby
                )
            }
            "accepted" -> {
                val list = listOf(BattleOpponent(event.opponent))
                // Acceptance replaces whatever state was there, with startedAt taken from the
                // local clock.
                battleState.value = BattleState(
                    opponents = list,
                    status = BattleStatus.ACCEPTED,
                    battleId = event.battleId,
                    durationSeconds = event.durationSeconds,
                    startedAt = System.currentTimeMillis()
                )
                showBattleLobby.value = true
            }
            "started" -> {
                // Starting the battle ends any intro countdown by zeroing it.
                introSecondsLeft.intValue = 0
                // A multi-opponent list wins; an empty list falls back to one opponent built from
                // event.opponent.
                val list = event.opponents.ifEmpty { listOf(BattleOpponent(event.opponent)) }
                val cur = battleState.value
                // With existing state, empty event fields keep the old values: a blank battleId
                // keeps the old one, or "" if there was none, and a duration of 0 or less keeps
                // the old one, e.g. event 0 with current 180 stays 180.
                if (cur != null) {
                    battleState.value = cur.copy(
                        opponents = list,
                        status = BattleStatus.ACTIVE,
                        battleId = event.battleId.ifBlank { cur.battleId ?: "" },
                        durationSeconds = if (event.durationSeconds > 0) event.durationSeconds
                        else cur.durationSeconds,
                        startedAt = System.currentTimeMillis(),
                        endeLokal = duellStartEnde(cur, event),
                        round = duellStartRunde(cur, event)
                    )
                    showBattleLobby.value = true
                } else {
                    // Without prior state the event's values are taken as they are, including its
                    // end time and round.
                    battleState.value = BattleState(
                        opponents = list,
                        status = BattleStatus.ACTIVE,
                        battleId = event.battleId,
                        durationSeconds = event.durationSeconds,
                        startedAt = System.currentTimeMillis(),
                        endeLokal = event.endeLokal,
                        round = event.round
                    )
                    showBattleLobby.value = true
                }
            }
            "intro" -> {
                // Orbit-Intro-Countdown (Sekunden), mindestens 1
                introOpponent.value = event.opponent
                introSecondsLeft.intValue = event.secondsLeft.coerceAtLeast(1)
            }
            "timer" -> {
                // Timer, snapshot and extended events all pass the current state and the own room
                // id, or "" without a room, to duellUhrAnwenden, whose result replaces the state.
                battleState.value = duellUhrAnwenden(
                    battleState.value,
                    event,
                    streamSession.currentRoomId ?: ""
                )
            }
            "snapshot" -> {
                battleState.value = duellUhrAnwenden(
                    battleState.value,
                    event,
                    streamSession.currentRoomId ?: ""
                )
            }
            "extended" -> {
                battleState.value = duellUhrAnwenden(
                    battleState.value,
                    event,
                    streamSession.currentRoomId ?: ""
                )
            }
            "score" -> {
                // Scores arriving with no battle state are dropped.
                val current = battleState.value ?: return
                val myKey = streamSession.currentRoomId ?: ""
                // Own score is keyed by room id and opponents by username; e.g. scores {room1: 40,
                // alice: 25} with room id room1 gives myScore 40 and alice 25, while a missing key
                // keeps the old opponent score or falls back to event.myScore.
                val myScore = event.scores[myKey] ?: event.myScore
                val updatedOpponents = current.opponents.map { opp ->
                    opp.copy(score = event.scores[opp.username] ?: opp.score)
                }
                battleState.value = current.copy(
                    myScore = myScore,
                    opponents = updatedOpponents
                )
            }
            "ended" -> {
                val cur = battleState.value
                // An end event is ignored entirely when OrbitDuellLogik.endeBetrifft rejects the
                // current and event battle ids.
                if (!OrbitDuellLogik.endeBetrifft(cur?.battleId, event.battleId)) {
                    return
                }
                duellWinner.value = event.winner
                // A blank winner also counts as a draw, e.g. winner "" with draw false still shows
                // a draw.
                duellDraw.value = event.draw || event.winner.isBlank()
                showDuellResult.value = true
                // The id for the cleanup prefers the current non-blank battleId and only otherwise
                // uses the event's.
                val eventBid = cur?.battleId?.takeIf { it.isNotBlank() } ?: event.battleId
                battleState.value = battleState.value?.copy(
                    bonusActive = false,
                    bonusSecondsLeft = 0
                )
                // Both follow-ups are launched on scope so emit returns at once: the result
                // overlay hides after 2.5 s while endBattleAfterDelay gets the id and shared
                // state.
                scope.launch {
                    delay(2500)
                    showDuellResult.value = false
                }
                scope.launch { endBattleAfterDelay(eventBid, battleState, showBattleLobby) }
            }
            "opponent-disconnected" -> {
                // A disconnect ends the battle with this host's room id as winner.
                battleState.value = battleState.value?.copy(status = BattleStatus.ENDED)
                duellWinner.value = streamSession.currentRoomId ?: ""
                duellDraw.value = false
                showDuellResult.value = true
                // This delay suspends emit itself, so later events from the flow wait 4.5 s until
                // the result is hidden and the state cleared.
                delay(4500)
                showDuellResult.value = false
                showBattleLobby.value = false
                battleState.value = null
            }
            "rejected" -> {
                battleState.value = BattleState(
                    opponents = listOf(BattleOpponent(event.opponent)),
                    status = BattleStatus.REJECTED
                )
                showBattleLobby.value = true
            }
            "warmup" -> {
                // Remaining seconds also become durationSeconds, at least 1, while the visible
                // counter is clamped only at 0; e.g. secondsLeft 0 gives duration 1 and counter 0.
                battleState.value = BattleState(
                    opponents = listOf(BattleOpponent(event.opponent)),
                    status = BattleStatus.WARMUP,
                    battleId = event.battleId,
                    durationSeconds = event.secondsLeft.coerceAtLeast(1)
                )
                warmupSecondsLeft.intValue = event.secondsLeft.coerceAtLeast(0)
                showBattleLobby.value = true
            }
            "warmup-cancelled" -> {
                battleState.value = null
                showBattleLobby.value = false
            }
            "bonus-start" -> {
                val cur = battleState.value
                // The bonus applies only when OrbitDuellZentrale.bonusAnnehmen accepts the ids;
                // with no current state the copy stays null.
                if (OrbitDuellZentrale.bonusAnnehmen(cur?.battleId, event.battleId)) {
                    battleState.value = cur?.copy(
                        bonusActive = true,
                        bonusSecondsLeft = event.secondsLeft,
                        bonusMultiplier = event.bonusMultiplier
                    )
                }
            }
            "bonus-end" -> {
                // Bonus end clears flag and seconds but leaves bonusMultiplier as it was.
                battleState.value = battleState.value?.copy(
                    bonusActive = false,
                    bonusSecondsLeft = 0
                )
            }
        }
    }
}
