/*
 * Turns pointer input on the story viewer into navigation: holding a press pauses playback through
 * the shared flag, and a completed tap steps back or forward.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import de.quaririx.app.data.model.StoryGroup

internal suspend fun PointerInputScope.handleStoryTaps(
    paused: MutableState<Boolean>,
    group: StoryGroup,
    groups: List<StoryGroup>,
    segIdx: MutableState<Int>,
    userIdx: MutableState<Int>,
    onClose: () -> Unit,
) {
    detectTapGestures(
        onPress = { awaitPressAndPause(it, paused) },
        onTap = { offset ->
            // A tap on the left third goes back, anywhere else advances.
            val w = size.width
            if (offset.x < w * 0.32f) goBack(groups, segIdx, userIdx)
            else advanceStory(group, groups, onClose, segIdx, userIdx)
        },
    )
}
