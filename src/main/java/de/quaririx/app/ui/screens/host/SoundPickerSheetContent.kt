/*
 * Builds the body of a sound picker sheet, with the sound's title above two single-line fields for
 * trim start and trim end. The class itself implements a composable lambda type, so an instance
 * can be passed wherever composable content is expected. Each edit is cleaned and written straight
 * into caller-owned MutableState, which triggers recomposition and gives the caller the cleaned
 * values.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Holds no state of its own. The caller owns both trim values and reads them back from the same
 * state objects.
 */
class SoundPickerSheetContent(
    private val sound: SoundOption,
    private val trimStart: MutableState<String>,
    private val trimEnd: MutableState<String>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(sound.title, color = Color.White.copy(alpha = 0.64f), fontSize = 12.sp)
            // Trim fields accept only digits, at most 8 of them
            OutlinedTextField(
                value = trimStart.value,
                onValueChange = { trimStart.value = it.filter(Char::isDigit).take(8) },
                label = { Text(stringResource(R.string.streamsetup_on_9)) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )
            OutlinedTextField(
                value = trimEnd.value,
                onValueChange = { trimEnd.value = it.filter(Char::isDigit).take(8) },
                label = { Text(stringResource(R.string.streamsetup_on_10)) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )
        }
    }
}
