/*
 * Returned from a Compose DisposableEffect. When the effect leaves composition or its keys change,
 * dispose tells the view model that the recorder screen was exited.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import de.quaririx.app.ui.viewmodel.RecordingViewModel

class RecorderDisposeEffect(recordingViewModel: RecordingViewModel) : DisposableEffectResult {
    @JvmField internal val viewModel: RecordingViewModel = recordingViewModel

    override fun dispose() {
        viewModel.exitRecorderScreen()
    }
}
