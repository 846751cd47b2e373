/*
 * Shows a text button that passes sound and its parsed trim bounds to onSaveTrim, then sets the
 * shared trimSound state to null.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class SoundPickerSheetSaveButton(
    private val onSaveTrim: (SoundOption, Int, Int?) -> Unit,
    private val sound: SoundOption,
    private val trimStart: androidx.compose.runtime.MutableState<String>,
    private val trimEnd: androidx.compose.runtime.MutableState<String>,
    private val trimSound: androidx.compose.runtime.MutableState<SoundOption?>
) {
    @Composable
    operator fun invoke() {
        // An unparsable start such as "abc" or blank falls back to 0, while an unparsable end is
        // passed on as null.
        TextButton(
            onClick = {
            onSaveTrim(sound, trimStart.value.toIntOrNull() ?: 0, trimEnd.value.toIntOrNull())
            trimSound.value = null
        }
        ) {}
    }
}
