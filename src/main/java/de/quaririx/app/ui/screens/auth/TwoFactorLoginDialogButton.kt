/*
 * Submit button for the two-factor dialog: tapping passes the current code text to onSubmit,
 * canSubmit gates it, and submitting picks its label.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun TwoFactorLoginDialogButton(
    onSubmit: (String) -> Unit,
    canSubmit: Boolean,
    code: MutableState<String>,
    submitting: Boolean,
) {
    TextButton(
        onClick = { onSubmit(code.value) },
        enabled = canSubmit,
        content = { TwoFactorButtonLabel(submitting)(this) },
    )
}
