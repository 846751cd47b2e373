/*
 * Turns taps on a clip into player actions through one detectTapGestures loop. A double tap likes
 * the clip, a long press starts fast playback with haptic feedback, and a single tap toggles
 * pause. All effects are writes to shared state objects that the caller owns.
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

/** Tap-, Doppeltipp- und Long-Press-Logik des Clip-Players. */
internal class ClipPlayerPageTapHandler(
    private val clip: Clip,
    private val viewModel: ClipsFeedViewModel,
    private val doppeltippHerz: MutableIntState,
    private val isLiked: MutableState<Boolean>,
    private val likeCount: MutableIntState,
    private val haptik: HapticFeedback,
    private val istVideoAktuell: State<Boolean>,
    private val istAktivAktuell: State<Boolean>,
    private val schnell: MutableState<Boolean>,
    private val playbackCandidates: List<String>,
    private val pausiert: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // Suspends while the pointer scope lives. onPress runs on every press, so fast playback
        // stops once the pointer lifts or the gesture is cancelled.
        scope.detectTapGestures(
            onDoubleTap = { likeByDoubleTap(clip, viewModel, doppeltippHerz, isLiked, likeCount) },
            onPress = {
                tryAwaitRelease()
                schnell.value = false
            },
            onLongPress = {
                if (istVideoAktuell.value && istAktivAktuell.value) {
                    // Only when both the video flag and the active flag are currently true.
                    schnell.value = true
                    haptik.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            },
            onTap = {
                if (!clip.isImageOnly && playbackCandidates.isNotEmpty() && istAktivAktuell.value) {
                    // Only for clips that are not image-only, have a playback candidate and are
                    // active.
                    pausiert.value = !pausiert.value
                }
            },
        )
    }
}
