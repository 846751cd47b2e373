/*
 * Turns pointer gestures on a clip into player and like actions through shared Compose state. A
 * long press on the active video switches on fast mode. Every tap raises the shared tap count, and
 * the second tap likes the clip at once. Each tap also restarts one delayed job, which makes the
 * final single-tap or profile decision. Liking updates the UI optimistically and then adopts the
 * server response.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.Clip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// WHAT:   Long-Press → Schnellspulen, Tipps → Like (2×), Profil (3×) oder Play/Pause (1×)
// HOW:    detectTapGestures mit onLongPress, onPress, onTap
internal suspend fun clipTapGestures(
    pointerScope: PointerInputScope,
    scope: CoroutineScope,
    feedback: HapticFeedback,
    istVideoAktuell: State<Boolean>,
    istAktivAktuell: State<Boolean>,
    tapJob: MutableState<Job?>,
    tapCount: MutableIntState,
    schnell: MutableState<Boolean>,
    clip: Clip,
    doppeltippHerz: MutableIntState,
    viewModel: StreamFeedViewModel,
    isLiked: MutableState<Boolean>,
    likeCount: MutableIntState,
    onOpenProfile: (String) -> Unit,
    istVideo: Boolean,
    pausiert: MutableState<Boolean>
) {
    pointerScope.detectTapGestures(
        onLongPress = { _ ->
            if (istVideoAktuell.value && istAktivAktuell.value) {
                // Dropping the pending decision and the count keeps the taps just before a long
                // press from later toggling pause or opening the profile.
                tapJob.value?.cancel()
                tapCount.intValue = 0
                schnell.value = true
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        },
        onPress = { offset -> awaitClipFeedPressRelease(schnell, offset) },
        onTap = { _ ->
            tapCount.intValue = tapCount.intValue + 1
            if (tapCount.intValue == 2) likeByDoubleTap(clip, doppeltippHerz, viewModel, isLiked, likeCount)
            tapJob.value?.cancel()
            tapJob.value = scope.launch {
                // Each tap cancels and replaces the job, so only the one after the last tap of a
                // burst runs. For example, with three quick taps, the like fires on tap two and
                // the profile opens 300 ms after tap three.
                clipTapAction(
                    clip, onOpenProfile, istVideo, tapCount, istAktivAktuell, pausiert
                )
            }
        }
    )
}

/**
 * Doppeltipp im Stream-Feed: zählt einen Treffer für das Herz-Feedback und liked den Clip, aber nur,
 * wenn er noch nicht geliked ist (wiederholtes Doppeltippen unliked nicht).
 */
internal fun likeByDoubleTap(
    clip: Clip,
    tapCount: MutableIntState,
    model: StreamFeedViewModel,
    liked: MutableState<Boolean>,
    likeCount: MutableIntState,
) {
    // A blank id returns before the heart counter, so no heart is shown either.
    if (clip.id.isBlank()) return
    tapCount.intValue = tapCount.intValue + 1
    // The heart still counts when the clip is already liked, but no request is sent.
    if (liked.value) return
    val previousCount = likeCount.intValue
    // Optimistisch setzen, die Server-Antwort korrigiert danach.
    liked.value = true
    likeCount.intValue = previousCount + 1
    model.likeClip(clip.id, true) { response ->
        if (response != null) {
            liked.value = response.liked
            // A negative server count falls back to the local value: previousCount 5 with liked
            // true gives 6.
            likeCount.intValue = if (response.likes >= 0) response.likes else previousCount + (if (response.liked) 1 else 0)
        } else {
            // A null response means failure, so both values revert.
            liked.value = false
            likeCount.intValue = previousCount
        }
    }
}
