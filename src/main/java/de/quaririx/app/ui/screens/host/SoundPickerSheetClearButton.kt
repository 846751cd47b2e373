/*
 * Shows a text button that sets the shared trimSound state to null, dropping the current trim
 * selection without calling any save callback.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class SoundPickerSheetClearButton(
    private val trimSound: androidx.compose.runtime.MutableState<SoundOption?>
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
            trimSound.value = null
        }
        ) {}
    }
}
