/*
 * Keeps the recording UI state as read-only flows: whether the recorder screen is shown, whether
 * recording is requested, and the file produced. The class records nothing itself. Callers flip
 * the flags and later hand over the result through setRecordingFile.
 */
package de.quaririx.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RecordingViewModel @Inject constructor() : ViewModel() {

    private val _isInRecorderScreen = MutableStateFlow(false)
    val isInRecorderScreen: StateFlow<Boolean> = _isInRecorderScreen.asStateFlow()

    private val _isRecording = MutableStateFlow(false)
    val isRecording: StateFlow<Boolean> = _isRecording.asStateFlow()

    private val _recordingFile = MutableStateFlow<File?>(null)
    val recordingFile: StateFlow<File?> = _recordingFile.asStateFlow()

    fun enterRecorderScreen() { _isInRecorderScreen.value = true }

    fun exitRecorderScreen() {
        _isInRecorderScreen.value = false
    }

    /**
     * A start request from elsewhere also sets the screen flag to true, so observers switch to the
     * recorder screen.
     */
    fun requestStartRecording() {
        _isInRecorderScreen.value = true
        _isRecording.value = true
    }

    /**
     * Stopping keeps the last file, unlike resetRecording, which also clears it.
     */
    fun requestStopRecording() {
        _isRecording.value = false
    }

    /**
     * The recorder-screen flag is left unchanged.
     */
    fun resetRecording() {
        _isRecording.value = false
        _recordingFile.value = null
    }

    fun setRecordingFile(file: File) {
        _recordingFile.value = file
    }
}
