/*
 * Drives one story's progress bar frame by frame, adding elapsed time only while unpaused and once
 * a duration is known, and advances when time runs out or a video reports its end. It returns
 * right after advancing, so each call handles a single story.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameMillis

import de.quaririx.app.data.model.Story
import de.quaririx.app.data.model.StoryGroup

internal suspend fun runStoryProgress(
    story: Story,
    paused: MutableState<Boolean>,
    videoEnded: MutableState<Boolean>,
    group: StoryGroup,
    groups: List<StoryGroup>,
    onClose: () -> Unit,
    segIdx: MutableState<Int>,
    userIdx: MutableState<Int>,
    videoDurationMs: MutableState<Long>,
    progress: MutableState<Float>,
) {
    var elapsed = 0L
    var last = withFrameMillis { it }
    while (true) {
        val now = withFrameMillis { it }
        val dt = now - last
        last = now
        // Paused frames still move last forward, so the time spent paused never reaches elapsed.
        if (paused.value) continue
        if (story.isVideo && videoEnded.value) {
            advanceStory(group, groups, onClose, segIdx, userIdx)
            return
        }
        // Videos run for their own length (capped at one minute), images for five seconds;
        // -1 means the video length is not known yet.
        val maxDuration = when {
            story.isVideo -> if (videoDurationMs.value > 0) minOf(videoDurationMs.value, 60_000L) else -1L
            else -> 5_000L
        }
        if (maxDuration <= 0) continue
        elapsed += dt
        // Example: 2,500 ms into an image gives 2500 / 5000 = 0.5.
        progress.value = (elapsed.toFloat() / maxDuration).coerceIn(0f, 1f)
        if (elapsed >= maxDuration) {
            advanceStory(group, groups, onClose, segIdx, userIdx)
            return
        }
    }
}
