/*
 * Builds the body of a registration form as a composable lambda that takes padding. The form has
 * fields for username, email, password and its confirmation, birthdate, and a newsletter checkbox.
 * All field values and dialog flags are MutableState objects owned by the caller, so this code
 * only reads and writes them. Editing any text field also calls viewModel.clearError(), and
 * uiState().isLoading disables every input and both buttons. Before either register path
 * continues, the birthdate is normalized and checked, and a failed check sets one of the two
 * dialog flags instead.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.newsletter.NewsletterHaken
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Nothing is composed when this is called; the returned lambda composes the form later. The
 * caller's PaddingValues is applied first, then 24dp of horizontal padding, and then vertical
 * scrolling. uiState is passed as a function rather than a value, so each use site reads the
 * current state while it composes.
 */
@Composable
internal fun RegisterScreenContent(
    viewModel: AuthViewModel,
    googleRegister: () -> Unit,
    uiState: () -> AuthUiState,
    username: androidx.compose.runtime.MutableState<String>,
    email: androidx.compose.runtime.MutableState<String>,
    password: androidx.compose.runtime.MutableState<String>,
    showPassword: androidx.compose.runtime.MutableState<Boolean>,
    passwordConfirm: androidx.compose.runtime.MutableState<String>,
    showPasswordConfirm: androidx.compose.runtime.MutableState<Boolean>,
    birthdate: androidx.compose.runtime.MutableState<String>,
    newsletterHaken: androidx.compose.runtime.MutableState<Boolean>,
    showBirthdateInvalidDialog: androidx.compose.runtime.MutableState<Boolean>,
    showYouthProtectionDialog: androidx.compose.runtime.MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // spacedBy(12.dp) also puts a gap after this spacer, so the title starts 8 + 12 = 20dp
        // below the top of the content.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.register_welcome_title),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = bwText,
        )
        Text(
            text = stringResource(R.string.register_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = bwText2,
        )
        Spacer(modifier = Modifier.height(4.dp))

        // The card is shown only while error is non-null, and the error text is its only content.
        uiState().error?.let {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = bwDanger.copy(alpha = 0.15f)),
            ) {
                Text(it, modifier = Modifier.padding(12.dp), color = bwDanger)
            }
        }

        // One color set is built per composition and shared by all five text fields.
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = bwAccent,
            focusedLabelColor = bwAccent,
            cursorColor = bwAccent,
        )

        // Every input below uses the same enabled = !uiState().isLoading rule, so the whole form
        // locks while a request is in progress.
        OutlinedTextField(
            value = username.value,
            onValueChange = { username.value = it; viewModel.clearError() },
            modifier = Modifier.fillMaxWidth(),
            label = { RegisterLabels.usernameLabel() },
            singleLine = true,
            enabled = !uiState().isLoading,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            colors = fieldColors,
        )

        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it; viewModel.clearError() },
            modifier = Modifier.fillMaxWidth(),
            label = { RegisterLabels.emailLabel() },
            singleLine = true,
            enabled = !uiState().isLoading,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            colors = fieldColors,
        )

        // showPassword switches between plain and masked text. The same MutableState is passed to
        // the trailing visibility toggle, so the icon and the field stay in sync.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it; viewModel.clearError() },
            modifier = Modifier.fillMaxWidth(),
            label = { RegisterLabels.passwordLabel() },
            singleLine = true,
            enabled = !uiState().isLoading,
            visualTransformation =
                if (showPassword.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            colors = fieldColors,
            trailingIcon = { RegisterLabels.visibilityToggle(showPassword) },
        )

        // This field keeps its own visibility flag, separate from the password field. The two
        // values are only passed to viewModel.register here and are not compared in this code.
        OutlinedTextField(
            value = passwordConfirm.value,
            onValueChange = { passwordConfirm.value = it; viewModel.clearError() },
            modifier = Modifier.fillMaxWidth(),
            label = { RegisterLabels.passwordConfirmLabel() },
            singleLine = true,
            enabled = !uiState().isLoading,
            visualTransformation =
                if (showPasswordConfirm.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            colors = fieldColors,
            trailingIcon = { RegisterLabels.visibilityToggle(showPasswordConfirm) },
        )

        // The birthdate is free text, with Done as the IME action because it is the last field.
        // The raw string stays as typed and is only normalized when a button is pressed.
        OutlinedTextField(
            value = birthdate.value,
            onValueChange = { birthdate.value = it; viewModel.clearError() },
            modifier = Modifier.fillMaxWidth(),
            label = { RegisterLabels.birthdateLabel() },
            singleLine = true,
            enabled = !uiState().isLoading,
            placeholder = { RegisterLabels.birthdatePlaceholder() },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            colors = fieldColors,
        )
        Text(
            text = stringResource(R.string.register_age_hint),
            style = MaterialTheme.typography.labelSmall,
            color = bwText2,
        )

        // newsletterHaken.value only reaches the email registration call below; googleRegister
        // takes no arguments.
        NewsletterHaken(
            checked = newsletterHaken.value,
            onCheckedChange = { newsletterHaken.value = it },
            enabled = !uiState().isLoading,
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The checks run in order: normalize, then the age rule, then register. Any null from
        // normalizeBirthdateForRegistration stops this path, whatever the raw text, so this button
        // needs a birthdate that parses. Only the normalized birthdate is sent; the other fields
        // go as typed.
        AktionsKnopf(
            onClick = {
                val normalizedBirthdate = normalizeBirthdateForRegistration(birthdate.value)
                if (normalizedBirthdate == null) {
                    // The return leaves only the click lambda, so viewModel.register is not called
                    // and the entered values remain for correction.
                    showBirthdateInvalidDialog.value = true
                    return@AktionsKnopf
                }
                if (!birthdateAllowsRegistration(normalizedBirthdate)) {
                    // The birthdate parsed but birthdateAllowsRegistration rejected it, so the age
                    // dialog is shown instead of the format dialog.
                    showYouthProtectionDialog.value = true
                    return@AktionsKnopf
                }
                viewModel.register(
                    username = username.value,
                    email = email.value,
                    password = password.value,
                    passwordConfirm = passwordConfirm.value,
                    birthdate = normalizedBirthdate,
                    newsletter = newsletterHaken.value,
                )
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !uiState().isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
        ) {
            // derivedStateOf reads the state through the uiState lambda, and remember keeps that
            // derived state across recompositions. The composable returned by
            // RegisterButtonContent is then invoked with this button's content scope.
            RegisterButtonContent(remember { derivedStateOf(uiState) })(this)
        }

        // The divider and the Google button are composed only while GoogleSignIn.isConfigured() is
        // true, and this is checked on each recomposition.
        if (GoogleSignIn.isConfigured()) {
            Text(
                text = "oder",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.labelMedium,
                color = bwText2,
                textAlign = TextAlign.Center,
            )
            // The birthdate rules here are looser than for the email path. For example, if the
            // text is "   ", the result is null but the text is blank, so neither dialog opens and
            // googleRegister() runs. Non-blank text that fails to normalize opens the format
            // dialog. A date that parses must still pass birthdateAllowsRegistration.
            OutlinedButton(
                onClick = {
                    // A blank birthdate is allowed here; only an entered one is validated.
                    val normalizedBirthdate = normalizeBirthdateForRegistration(birthdate.value)
                    if (normalizedBirthdate == null && birthdate.value.isNotBlank()) {
                        showBirthdateInvalidDialog.value = true
                        return@OutlinedButton
                    }
                    if (normalizedBirthdate != null && !birthdateAllowsRegistration(normalizedBirthdate)) {
                        showYouthProtectionDialog.value = true
                        return@OutlinedButton
                    }
                    googleRegister()
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !uiState().isLoading,
            ) {
                // Renders the label of the Google button inside its content scope.
                ComposableSingletonsRegisterScreenKt.googleButtonText(this)
            }
        }
        // Together with the 12dp spacedBy gap before it, this leaves 28dp below the last element
        // so the buttons do not sit at the very end of the scroll area.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
