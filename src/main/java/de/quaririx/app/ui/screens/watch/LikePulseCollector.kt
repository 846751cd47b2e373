/*
 * Collects like-pulse events and turns each one that was not sent by the current user into
 * on-screen feedback. Each accepted event asks showPulseBurst for a burst, and while the battle
 * HUD is active it also asks showAmbientLikeHearts for hearts. Both helpers receive the shared
 * herzenAusState and the sequence counters held by this collector.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.FlowCollector

// Shows a pulse burst for likes from other viewers, plus ambient hearts while a battle is active.
private class LikePulseCollector(
    private val viewModel: WatchViewModel,
    private val pulseBursts: androidx.compose.runtime.snapshots.SnapshotStateList<WatchPulseBurst>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val herzenAusState: androidx.compose.runtime.MutableState<Boolean>,
    private val pulseSequenceState: androidx.compose.runtime.MutableLongState,
    private val battleHudState: androidx.compose.runtime.MutableState<WatchBattleHudState?>,
    private val tapHeartSequenceState: androidx.compose.runtime.MutableLongState,
    private val tapHearts: androidx.compose.runtime.snapshots.SnapshotStateList<WatchTapHeart>,
) : FlowCollector<de.quaririx.app.streaming.LikePulseData> {
    override suspend fun emit(value: de.quaririx.app.streaming.LikePulseData) {
        // Trimming first makes a name made only of spaces count as blank, and it keeps padding out
        // of the comparison below.
        val from = value.fromUsername.trim()
        // A blank sender passes, so likes with no name still show. Only a case-insensitive match
        // with myUsername is skipped: "ABC" against "abc" is skipped.
        if (from.isBlank() || !from.equals(viewModel.myUsername, ignoreCase = true)) {
            // The label stays null when the sender is blank, so the burst is then shown without a
            // name.
            showPulseBurst(
                pulseBursts = pulseBursts,
                coroutineScope = coroutineScope,
                herzenAus = herzenAusState,
                pulseSequence = pulseSequenceState,
                label = from.takeIf(String::isNotBlank)?.let { AppTexte.s(R.string.watchscr_like_from, it) },
            )
            // A null HUD state and an inactive one both compare unequal to true, so hearts only
            // appear during a running battle.
            if (battleHudState.value?.active == true) {
                showAmbientLikeHearts(
                    coroutineScope = coroutineScope,
                    herzenAusState = herzenAusState,
                    tapHeartSequenceState = tapHeartSequenceState,
                    tapHearts = tapHearts,
                    probe = from,
                )
            }
        }
    }
}
