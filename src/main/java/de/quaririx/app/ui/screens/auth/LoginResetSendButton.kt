/*
 * Renders the button that sends a password-reset request for the typed identifier through the view
 * model and stores the reply in caller-owned state.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun LoginResetSendButton(
    viewModel: AuthViewModel,
    resetIdentifier: MutableState<String>,
    uiState: State<AuthUiState>,
    resetSuccess: MutableState<Boolean>,
    resetMessage: MutableState<String?>
) {
    // The reply callback sets resetSuccess and resetMessage. The button is enabled only if text
    // remains after trim and nothing is loading, so an identifier made only of spaces keeps it
    // disabled.
    TextButton(
        onClick = {
            viewModel.requestPasswordReset(
                resetIdentifier.value
            ) { success, message ->
                resetSuccess.value = success
                resetMessage.value = message
            }
        },
        enabled = resetIdentifier.value.trim().isNotEmpty() && !uiState.value.isLoading
    ) {
        // The label switches to the sending string while loading.
        Text(
            text = stringResource(
                if (uiState.value.isLoading) {
                    R.string.auth_reset_sending
                } else {
                    R.string.auth_reset_send
                }
            )
        )
    }
}
