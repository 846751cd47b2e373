/*
 * Compose-observable state for hold-to-record: VoiceRecorderHolder.start sets recording, clears
 * locked and zeroes elapsedMs, while finish clears recording and locked and zeroes dragX and
 * dragY.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Sprachnotiz-UI-State f\u00fcr Hold-to-Record. */
class VoiceUiState {
    var recording by mutableStateOf(false)
    var locked by mutableStateOf(false)
    var elapsedMs by mutableLongStateOf(0L)
    var dragX by mutableFloatStateOf(0f)
    var dragY by mutableFloatStateOf(0f)
}
