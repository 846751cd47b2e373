/*
 * When a Compose effect is disposed, blocks on the process-wide CameraX provider and unbinds all
 * its use cases, ignoring any exception.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult

internal class CameraProviderDisposer(
    private val ctx: Context
) : DisposableEffectResult {
    override fun dispose() {
        try {
            ProcessCameraProvider.getInstance(ctx).get().unbindAll()
        } catch (_: Exception) {}
    }
}
