/*
 * Builds the effect sheet's two callbacks and hands them to DmEffectSheet. Selecting an effect
 * closes the sheet and opens the front camera for a preview. Confirming an effect closes the sheet
 * and shares it at once through the view model. Both paths close the sheet by writing to the
 * shared showEffectSheet state.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Effekt-Auswahl: Vorschau mit der Frontkamera starten oder den Effekt direkt teilen. */
internal class EffectSheetContent(
    private val frontCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: DMChatViewModel,
    private val showEffectSheet: MutableState<Boolean>,
    private val pendingDmEffect: MutableState<String?>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Remembered per launcher only; the captured state holders are read at call time, not at
        // creation.
        val onStartEffectPreview =
            remember(frontCameraLauncher) {
                { preset: String ->
                    showEffectSheet.value = false
                    // The preset is stored before the launch, so it is already set once the camera
                    // activity starts.
                    pendingDmEffect.value = preset
                    frontCameraLauncher.launch(frontCameraIntent())
                }
            }
        // Sends right away, with no camera step.
        val onShareEffectNow =
            remember(viewModel) {
                { preset: String ->
                    showEffectSheet.value = false
                    viewModel.sendEffectShare(preset)
                }
            }
        DmEffectSheet(
            onEffectSelected = onStartEffectPreview,
            onEffectConfirmed = onShareEffectNow,
        )
    }
}
