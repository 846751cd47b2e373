/*
 * Shows a multi-line outlined text field bound to the shared text state, disabled while the shared
 * saving flag is set so the text can't change mid-save.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * Each change is cut to 2,200 characters, so pasting 2,500 characters keeps only the first 2,200.
 */
@Composable
private fun CpEditDialogTextField(text: MutableState<String>, saving: MutableState<Boolean>) = OutlinedTextField(
    value = text.value,
    onValueChange = { text.value = it.take(2_200) },
    modifier = Modifier.fillMaxWidth(),
    enabled = !saving.value,
    minLines = 3,
    colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = wbTextPrimary,
        unfocusedTextColor = wbTextPrimary,
        focusedBorderColor = wbNeonBlue,
    ),
)
