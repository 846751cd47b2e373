/*
 * Reacts to like events from viewers: it records the liker, fires a pulse burst and, during an
 * active battle, also floats like hearts. Likes whose sender matches the host's own username,
 * ignoring case, produce nothing.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleStatus
import de.quaririx.app.streaming.LikePulseData
import de.quaririx.app.ui.screens.watch.WatchTapHeart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamLikeCollector(
    private val viewModel: HostStreamViewModel,
    private val streamVisitors: SnapshotStateList<HostStreamVisitor>,
    private val likeContributors: SnapshotStateList<HostLikeContributor>,
    private val pulseBursts: SnapshotStateList<HostPulseBurst>,
    private val scope: CoroutineScope,
    private val pulseEnabled: MutableState<Boolean>,
    private val pulseSequence: MutableLongState,
    private val battleState: MutableState<BattleState?>,
    private val hostLikeHearts: SnapshotStateList<WatchTapHeart>,
    private val likeHeartSequence: MutableLongState,
) : FlowCollector<LikePulseData> {
    override suspend fun emit(value: LikePulseData) {
        // Trimming comes first, so " Alice " becomes "Alice", which matches a host named alice and
        // otherwise yields the label "@Alice".
        val sender = value.fromUsername.trim()
        // A blank sender still passes this check, so anonymous likes animate without a label or a
        // contributor entry.
        if (sender.isBlank() || !sender.equals(viewModel.myUsername, ignoreCase = true)) {
            // Each like comes as like-update and as the heart bar's like-pulse: only the first counts its liker.
            if (sender.isNotBlank() && value.source != "like-pulse") {
                rememberLikeContributor(streamVisitors, likeContributors, sender)
            }
            // The label is null for a blank sender, so the pulse and hearts show no name.
            val viewerLabel = sender.takeIf { it.isNotBlank() }?.let { "@$it" }
            showHostPulse(
                bursts = pulseBursts,
                scope = scope,
                pulseEnabled = pulseEnabled,
                pulseSequence = pulseSequence,
                viewerLabel = viewerLabel,
            )
            // Hearts need a battle whose status is ACTIVE; a null battle state or any other status
            // shows only the pulse.
            if (battleState.value?.status == BattleStatus.ACTIVE) {
                showHostLikeHearts(
                    hearts = hostLikeHearts,
                    scope = scope,
                    heartSequence = likeHeartSequence,
                    viewerLabel = viewerLabel,
                )
            }
        }
    }
}
