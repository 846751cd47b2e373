/*
 * Renders the single-line quest title field inside a column, with the text and an error flag both
 * held in caller-owned states. Editing only ever clears the error flag. While the flag is true,
 * the field uses error styling and shows a hint below.
 */
package de.quaririx.app.ui.screens.quest

import de.quaririx.app.ui.theme.bwTextFieldColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.QuestCreateTitleField(
    title: MutableState<String>,
    titleError: MutableState<Boolean>,
) {
    OutlinedTextField(
        value = title.value,
        // Typing clears a previous validation error
        onValueChange = remember {
            {
                title.value = it
                titleError.value = false
            }
        },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("z.B. Reality Check") },
        singleLine = true,
        isError = titleError.value,
        supportingText = if (titleError.value) {
            { Text("Bitte gib einen Titel ein", fontSize = 12.sp) }
        } else null,
        colors = bwTextFieldColors(),
        shape = RoundedCornerShape(12.dp),
    )
}
