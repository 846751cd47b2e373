package de.quaririx.app.ui.screens.watch

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
private fun ClipEditSheet(
    clip: Clip,
    model: ClipsFeedViewModel,
    onDismiss: () -> Unit,
    onSaved: (Clip) -> Unit = {},
) {
    // Keyed on clip.id, so a changed Clip with the same id keeps the typed title, while the
    // clip-keyed fields below reset.
    val title            = remember(clip.id) { mutableStateOf(clip.title) }
    val desc             = remember(clip) { mutableStateOf(clip.description ?: "") }
    val pub              = remember(clip) { mutableStateOf(clip.isPublic) }
    // Milliseconds truncate to whole seconds (2500 becomes "2"); null becomes "0".
    val trimStart        = remember(clip) { mutableStateOf(((clip.trimStartMs ?: 0) / 1000).toString()) }
    val trimEnd          = remember(clip) {
        // A positive trimEndMs wins, then a known duration. Otherwise the field stays blank so
        // duration detection can fill it.
        val safeEnd = when {
            (clip.trimEndMs ?: 0) > 0 -> (clip.trimEndMs ?: 0) / 1000
            clip.duration > 0          -> clip.duration
            else                       -> null
        }
        mutableStateOf(safeEnd?.toString() ?: "")
    }
    val saving           = remember { mutableStateOf(false) }
    val saveError        = remember { mutableStateOf<String?>(null) }
    val videoUrl         = clip.bestVideoPreviewUrl
    // Negative durations count as unknown (0), which triggers detection.
    val duration         = remember(clip.id) { mutableIntStateOf(clip.duration.coerceAtLeast(0)) }
    val durationLoading  = remember(clip) {
        mutableStateOf(clip.duration <= 0 && !videoUrl.isNullOrBlank())
    }
    val coverSecond      = remember(clip) {
        val second = when {
            (clip.trimStartMs ?: 0) > 0 -> ((clip.trimStartMs ?: 0) / 1000).coerceAtLeast(0)
            // Second 1 is used only when the clip is longer than one second.
            clip.duration > 1           -> 1
            else                        -> 0
        }
        mutableIntStateOf(second)
    }
    val coverFrame = remember(clip) { mutableStateOf<Bitmap?>(null) }
    val coverFrameLoading = remember(clip) { mutableStateOf(false) }

    // Detect the duration from the video when the clip does not carry one
    LaunchedEffect(clip.id, videoUrl) {
        if (duration.intValue > 0) {
            durationLoading.value = false
            return@LaunchedEffect
        }
        val url = videoUrl
        if (url.isNullOrBlank()) {
            durationLoading.value = false
            return@LaunchedEffect
        }
        durationLoading.value = true
        val detected = withContext(Dispatchers.IO) {
            ClipDurationDetector(url)
        }
        if (detected > 0) {
            duration.intValue = detected
            // Only a blank end is filled, so a value the user typed is kept.
            if (trimEnd.value.isBlank()) {
                trimEnd.value = detected.toString()
            }
            // Clamping also restarts the cover-frame effect when the value changes; for example, a
            // trim start of 90 s on a 60 s video gives 60.
            coverSecond.intValue = coverSecond.intValue.coerceIn(0, detected)
        }
        durationLoading.value = false
    }

    // Load the cover frame at the selected second
    LaunchedEffect(videoUrl, coverSecond.intValue) {
        val url = videoUrl
        if (url.isNullOrBlank()) {
            coverFrame.value = null
            return@LaunchedEffect
        }
        coverFrameLoading.value = true
        coverFrame.value = withContext(Dispatchers.IO) {
            ClipCoverFrameLoader(url, coverSecond.intValue)
        }
        coverFrameLoading.value = false
    }

    LichtvorhangBlatt(
        onClose = { if (!saving.value) onDismiss() },
        tint = BwCard,
        contentColor = Color.White,
    ) {
        ClipEditSheetContent(
            clip = clip,
            model = model,
            title = title,
            description = desc,
            isPublic = pub,
            trimStart = trimStart,
            trimEnd = trimEnd,
            duration = duration,
            videoUrl = videoUrl,
            coverSecond = coverSecond,
            coverFrame = coverFrame,
            coverFrameLoading = coverFrameLoading,
            durationLoading = durationLoading,
            saveError = saveError,
            saving = saving,
            onSaved = onSaved,
            onDismiss = onDismiss,
        )
    }
}
