/*
 * Shows a single-line text field bound to a caller-owned string state that holds the participant
 * limit. The value is kept as raw text, so parsing it into a number and handling an empty field
 * are left to whoever reads the state. Content extends AnimatedVisibilityScope, so it can only be
 * called from inside an AnimatedVisibility content block.
 */
package de.quaririx.app.ui.screens.quest

import de.quaririx.app.ui.theme.bwTextFieldColors
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

class MaxParticipantsFieldContent(
    private val maxParticipants: MutableState<String>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val value: String = maxParticipants.value
        // A rejected edit leaves the state untouched, and the field keeps showing the previous
        // text. An empty string passes the digit check because all() returns true on empty input,
        // so the user can still clear the field.
        OutlinedTextField(
            value = value,
            onValueChange = { v: String ->
                // Only digit-only input is accepted
                if (v.all { char: Char -> char.isDigit() }) maxParticipants.value = v
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(id = R.string.questcreator_max_participants_hint)) },
            suffix = { Text(stringResource(id = R.string.questcreator_participants_suffix)) },
            singleLine = true,
            colors = bwTextFieldColors(),
            shape = RoundedCornerShape(12.dp)
        )
    }
}
