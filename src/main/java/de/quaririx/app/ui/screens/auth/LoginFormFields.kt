/*
 * Lays out the forgot-password form: an explanatory text, a single-line identifier field with an
 * email keyboard, and a status line that appears only when a message exists. All state is hoisted:
 * the caller owns the identifier, message and success holders and supplies uiState, so this
 * composable reads and writes them and keeps no state of its own.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

@Composable
private fun LoginFormFields(
    resetIdentifier: MutableState<String>,
    uiState: State<AuthUiState>,
    resetMessage: MutableState<String?>,
    resetSuccess: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.auth_forgot_password_body),
            color = wbTextSecondary,
            fontSize = 13.sp
        )
        // Each edit stores the new text and sets resetMessage to null, so an old success or error
        // line vanishes as soon as the user types. The field is disabled whenever uiState reports
        // isLoading, so the identifier cannot change during that time.
        OutlinedTextField(
            value = resetIdentifier.value,
            onValueChange = {
                resetIdentifier.value = it
                resetMessage.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.value.isLoading,
            label = { Text(text = stringResource(R.string.auth_field_email_or_username)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
        // Shown only when a message is set. It uses wbNeonBlue when resetSuccess is true and
        // bwDanger otherwise.
        resetMessage.value?.let { message ->
            Text(
                text = message,
                color = if (resetSuccess.value) wbNeonBlue else bwDanger,
                fontSize = 12.sp
            )
        }
    }
}
