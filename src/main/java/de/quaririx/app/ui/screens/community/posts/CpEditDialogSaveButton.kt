/*
 * Sets saving to true, which disables the button, then passes onSave the trimmed text and a
 * callback that clears saving.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Any call of that callback re-enables the button, whatever Boolean it is given.
 */
@Composable
private fun CpEditDialogSaveButton(
    onSave: (String, (Boolean) -> Unit) -> Unit,
    saving: MutableState<Boolean>,
    text: MutableState<String>,
) = TextButton(
    onClick = {
        saving.value = true
        onSave(text.value.trim(), { saving.value = false })
    },
    enabled = !saving.value,
) { CpEditSaveLabel(saving) }
