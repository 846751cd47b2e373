/*
 * Shows a delete confirmation step: a prompt formatted from a localized string with the required
 * word, above a single-line field whose text lives in caller-owned state.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
private fun DeleteConfirmContent(deleteWord: String, confirmText: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            stringResource(R.string.profscr_type_delete, deleteWord),
            fontSize = 13.sp,
            color = bwText2
        )
        // Each keystroke writes straight back to confirmText, so the field always shows what is
        // stored there, and the placeholder shows deleteWord while it is empty.
        OutlinedTextField(
            value = confirmText.value,
            onValueChange = { confirmText.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(deleteWord) },
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = bwDanger, unfocusedBorderColor = bwSurface,
                focusedTextColor = bwDanger, unfocusedTextColor = bwText,
            ),
        )
    }
}
