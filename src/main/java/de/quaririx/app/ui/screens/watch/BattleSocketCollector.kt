/*
 * Turns battle socket events into watch-screen state. Each event's type string selects a branch
 * that reads the current WatchBattleHudState from battleHudState and writes a replaced or copied
 * value back, while boost and taunt events set impulsBannerState instead. Round-bound events pass
 * through DuellUhr.rundeGilt, bonus starts through OrbitDuellZentrale.bonusAnnehmen and endings
 * through OrbitDuellLogik.endeBetrifft, and a rejected event leaves all state untouched. Clearing
 * the banner and the HUD happens in coroutines launched on coroutineScope, so emit itself never
 * waits for them.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.OrbitDuellLogik
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Verarbeitet JEDES Battle-Socket-Event. Liest/schreibt den Duell-Stand in
// [battleHudState]; Boost/Taunt setzen das Impuls-Banner und starten dessen Ablauf.
internal class BattleSocketCollector(
    private val roomUsername: String,
    private val coroutineScope: CoroutineScope,
    private val battleHudState: MutableState<WatchBattleHudState?>,
    private val impulsBannerState: MutableState<Pair<String, Int>?>,
) : FlowCollector<BattleSocketEvent> {

    override suspend fun emit(event: BattleSocketEvent) {
        // Type strings not listed here fall into the else branch and are dropped without any state
        // change.
        when (event.type) {
            "started" -> {
                val aktuellesHud = battleHudState.value
                val aktuelleBattleId = aktuellesHud?.battleId
                // Without a HUD, the guard below sees round 0 and a null battle id.
                val aktuelleRunde = aktuellesHud?.round ?: 0
                // Only this started branch passes true as the last argument; the extended and
                // timer branches pass false.
                if (!DuellUhr.rundeGilt(aktuelleBattleId, aktuelleRunde, event.battleId, event.round, true)) return
                // The name is the first opponent's non-blank username, else event.opponent, else
                // the literal Gegner; for example, an empty opponents list with opponent "bob"
                // yields bob.
                val opponent = event.opponents.firstOrNull()?.username?.takeIf { it.isNotBlank() }
                    ?: event.opponent.ifBlank { "Gegner" }
                // The HUD is built anew rather than copied, so scores and bonus fields from an
                // earlier battle fall back to constructor defaults; maxRounds of 0 becomes 1, and
                // a duration of -5 becomes 0.
                battleHudState.value = WatchBattleHudState(
                    myRoom = roomUsername,
                    opponentRoom = opponent,
                    round = event.round,
                    maxRounds = event.maxRounds.coerceAtLeast(1),
                    secondsLeft = event.durationSeconds.coerceAtLeast(0),
                    startedAt = System.currentTimeMillis(),
                    durationSeconds = event.durationSeconds.coerceAtLeast(0),
                    battleId = event.battleId,
                    endeLokal = event.endeLokal,
                )
            }
            "extended" -> {
                // Verlängerung: 300 s, ab jetzt neu verankert.
                val aktuellesHud = battleHudState.value
                val aktuelleBattleId = aktuellesHud?.battleId
                val aktuelleRunde = aktuellesHud?.round ?: 0
                if (!DuellUhr.rundeGilt(aktuelleBattleId, aktuelleRunde, event.battleId, event.round, false)) return
                // Copying a null HUD stays null, so an extension arriving before any start shows
                // nothing.
                battleHudState.value = battleHudState.value?.copy(
                    round = event.round,
                    maxRounds = event.maxRounds.coerceAtLeast(1),
                    secondsLeft = 300,
                    startedAt = System.currentTimeMillis(),
                    durationSeconds = 300,
                    endeLokal = event.endeLokal,
                )
            }
            "civ-bonus" -> {
                // Übernimmt event.opponent still in den HUD-State.
                battleHudState.value = (battleHudState.value ?: WatchBattleHudState(
                    myRoom = roomUsername,
                    opponentRoom = "Gegner",
                )).let { it.copy(opponentRoom = event.opponent.ifBlank { it.opponentRoom }) }
            }
            "boost" -> {
                // The banner holds the actor name paired with scoreDelta; a blank actor is
                // replaced by a localized fallback.
                impulsBannerState.value = event.actor.ifBlank { AppTexte.s(R.string.watchscr_someone) } to event.scoreDelta
                // The expiry is launched rather than awaited, so emit returns at once and the
                // banner is cleared later by that coroutine.
                coroutineScope.launch { expireImpulsBanner(event, impulsBannerState) }
            }
            "taunt" -> {
                impulsBannerState.value = event.actor.ifBlank { AppTexte.s(R.string.watchscr_opponent) } to event.scoreDelta
                coroutineScope.launch { expireImpulsBannerAlt(event, impulsBannerState) }
            }
            "bonus-start" -> {
                // Nur das eigene aktive Battle darf unseren Bonuszustand setzen.
                if (!OrbitDuellZentrale.bonusAnnehmen(battleHudState.value?.battleId, event.battleId)) return
                // Bonus startet. Server sendet uns die verbleibende Dauer.
                battleHudState.value = battleHudState.value?.copy(
                    bonusMultiplier = event.bonusMultiplier,
                    bonusSekunden = event.secondsLeft,
                )
            }
            "bonus-end" -> {
                // Bonus vorbei: nur Multiplikator und Restsekunden zurücksetzen.
                battleHudState.value = battleHudState.value?.copy(
                    bonusMultiplier = 0f,
                    bonusSekunden = 0,
                )
            }
            "ended" -> {
                // Nur ein Ende, das das aktuelle Duell betrifft, wird verarbeitet.
                if (!OrbitDuellLogik.endeBetrifft(battleHudState.value?.battleId, event.battleId)) return
                // The id is captured before launching so the expiry knows which battle ended; a
                // blank or missing HUD id falls back to the event's id.
                val endeBattleId = battleHudState.value?.battleId
                    ?.takeIf { it.isNotBlank() } ?: event.battleId
                // Bonus-Rest beim Ende verwerfen.
                battleHudState.value = battleHudState.value?.copy(
                    bonusMultiplier = 0f,
                    bonusSekunden = 0,
                )
                // The HUD is not cleared here; that is left to expireBattleHud, which receives the
                // captured id.
                coroutineScope.launch { expireBattleHud(endeBattleId, battleHudState) }
            }
            "timer" -> {
                val aktuellesHud = battleHudState.value
                val aktuelleBattleId = aktuellesHud?.battleId
                val aktuelleRunde = aktuellesHud?.round ?: 0
                if (!DuellUhr.rundeGilt(aktuelleBattleId, aktuelleRunde, event.battleId, event.round, false)) return
                // Unlike extended, a timer tick creates a HUD when none exists. secondsLeft is
                // stored as sent, while durationSeconds is clamped at 0, so a tick of -2 stores -2
                // and 0.
                val bestehenderhud = battleHudState.value ?: WatchBattleHudState(
                    myRoom = roomUsername, opponentRoom = event.opponent.ifBlank { "Gegner" },
                )
                // Timer-Event ist die Wahrheit — überschreibt die lokale Interpolation.
                // Verankern: jeder Tick setzt die Uhr neu auf (korrigiert Drift).
                battleHudState.value = bestehenderhud.copy(
                    round = event.round,
                    secondsLeft = event.secondsLeft,
                    startedAt = System.currentTimeMillis(),
                    durationSeconds = event.secondsLeft.coerceAtLeast(0),
                    endeLokal = event.endeLokal,
                )
            }
            "score" -> {
                // Scores bevorzugt aus der scores-Map, sonst aus myScore/opponentScore.
                val aktuellesHud = battleHudState.value
                // The opponent is the HUD's name, else the first scores key other than our room,
                // else event.opponent, else Gegner; with no HUD, room alice and scores {alice=10,
                // bob=7}, it resolves to bob.
                val gegnerName = aktuellesHud?.opponentRoom
                    ?: event.scores.keys.firstOrNull { it != roomUsername }
                    ?: event.opponent.ifBlank { "Gegner" }
                val bestehenderhud = aktuellesHud ?: WatchBattleHudState(
                    myRoom = roomUsername,
                    opponentRoom = gegnerName,
                )
                // A name missing from the scores map falls back to the flat myScore or
                // opponentScore field, so the example above gives 10 and 7.
                val meinScore = event.scores[roomUsername] ?: event.myScore
                val gegnerScore = event.scores[gegnerName] ?: event.opponentScore
                battleHudState.value = bestehenderhud.copy(
                    opponentRoom = gegnerName,
                    myScore = meinScore,
                    opponentScore = gegnerScore,
                )
            }
            else -> Unit
        }
    }
}
