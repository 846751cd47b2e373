/*
 * Builds the scrollable login screen from state holders owned by the caller: a header, the account
 * list, the login card, the terms text and a version label. Text edits write straight into the
 * MutableState fields passed in, and the card's callbacks either call AuthViewModel (login,
 * stored-password login, biometric login, clearError) or set state that other code reads, such as
 * showForgotPassword. The passwortGemerkt flag ties the fields together: it turns on only when the
 * typed identifier matches the saved login and no password has been typed. It then chooses both
 * the password placeholder and which login path onLogin takes.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

import de.quaririx.app.R
import de.quaririx.app.konten.KontenAnmeldeListe
import de.quaririx.app.ui.theme.wbTextDisabled
import de.quaririx.app.ui.theme.wbTextTertiary

internal class LoginScreenContent(
        private val viewModel: AuthViewModel,
        private val context: android.content.Context,
        private val onNavigateToGuest: () -> Unit,
        private val onNavigateToRegister: () -> Unit,
        private val googleSignIn: () -> Unit,
        private val hasBiometric: Boolean,
        private val focusManager: FocusManager,
        private val identifier: androidx.compose.runtime.MutableState<String>,
        private val kannEntsperren: Boolean,
        private val password: androidx.compose.runtime.MutableState<String>,
        private val passwortGemerkt: androidx.compose.runtime.MutableState<Boolean>,
        private val showPassword: androidx.compose.runtime.MutableState<Boolean>,
        private val uiState: androidx.compose.runtime.State<AuthUiState>,
        private val saveCredentials: androidx.compose.runtime.MutableState<Boolean>,
        private val resetIdentifier: androidx.compose.runtime.MutableState<String>,
        private val resetMessage: androidx.compose.runtime.MutableState<String?>,
        private val resetSuccess: androidx.compose.runtime.MutableState<Boolean>,
        private val showForgotPassword: androidx.compose.runtime.MutableState<Boolean>
) {
    /**
     * Reading each state's value here subscribes this composable, so it recomposes whenever the
     * caller's state changes.
     */
    @Composable
    operator fun invoke(
            scope: AnimatedVisibilityScope
    ) {
        // verticalScroll and imePadding let the form scroll when it does not fit and move above
        // the on-screen keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            HeaderSection()
            Spacer(modifier = Modifier.height(14.dp))
            KontenAnmeldeListe()
            LoginCard(
                username = identifier.`value`,
                onUsernameChange = remember<(kotlin.String) -> kotlin.Unit>(viewModel) {
                    { it: String ->
                        identifier.`value` = it
                        // Example: with kannEntsperren true, an empty password, a non-empty
                        // savedPassword and savedPasswordLogin "user1", typing "user" gives false
                        // and typing "user1" gives true, which switches the placeholder to the
                        // saved-password hint.
                        passwortGemerkt.`value` = kannEntsperren &&
                            password.`value`.isEmpty() &&
                            !viewModel.savedPassword.isNullOrEmpty() &&
                            it == viewModel.savedPasswordLogin
                        // Each edit clears any shown error, so a stale message disappears once the
                        // input changes.
                        viewModel.clearError()
                    }
                },
                password = password.`value`,
                onPasswordChange = remember<(kotlin.String) -> kotlin.Unit>(viewModel) {
                    { it: String ->
                        password.`value` = it
                        // A typed password overrides the stored one, so onLogin then sends the
                        // typed text.
                        passwortGemerkt.`value` = false
                        viewModel.clearError()
                    }
                },
                // A stored password is hinted at instead of showing placeholder dots
                passwordPlaceholder = if (passwortGemerkt.`value`) stringResource(R.string.auth_password_saved) else "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022",
                passwordVisible = showPassword.`value`,
                onTogglePasswordVisibility = remember { { showPassword.`value` = !showPassword.`value` } },
                isLoading = uiState.`value`.isLoading,
                error = uiState.`value`.error,
                onLogin = remember<() -> kotlin.Unit>(context, viewModel) {
                    {
                        // The stored-password path runs only while the flag is set and the field
                        // is empty, and only from a FragmentActivity; for any other context the
                        // safe cast yields null and nothing happens.
                        if (passwortGemerkt.`value` && password.`value`.isEmpty()) {
                            // These are copied before the call, so the callback uses the
                            // identifier and remember choice from the tap even if it runs later.
                            val loginIdentifier: String = identifier.`value`
                            val rememberLogin: Boolean = saveCredentials.`value`
                            (context as? FragmentActivity)?.let {
                                viewModel.mitGespeichertemPasswort(it) { pw -> viewModel.login(loginIdentifier, pw, rememberLogin) }
                            }
                        } else {
                            // Otherwise the typed password is sent as it is, even if it is empty.
                            viewModel.login(identifier.`value`, password.`value`, saveCredentials.`value`)
                        }
                    }
                },
                onForgotPassword = remember {
                    {
                        // Prefills the reset form with the current identifier and clears any
                        // earlier result before the dialog is shown.
                        resetIdentifier.`value` = identifier.`value`
                        resetMessage.`value` = null
                        resetSuccess.`value` = false
                        showForgotPassword.`value` = true
                    }
                },
                onGuest = onNavigateToGuest,
                onRegister = onNavigateToRegister,
                onSocialApple = remember(context) { { showAppleOnAndroidPending(context) } },
                onSocialGoogle = googleSignIn,
                onBiometricLogin = remember(context, viewModel) {
                    {
                        (context as? FragmentActivity)?.let { viewModel.launchBiometricLogin(it) }
                    }
                },
                rememberMe = saveCredentials.`value`,
                onRememberMeChange = remember { { it: Boolean -> saveCredentials.`value` = it } },
                biometricAvailable = hasBiometric,
                focusManager = focusManager
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.auth_terms_privacy),
                color = wbTextTertiary,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            // The fixed version label sits last; navigationBarsPadding keeps it clear of the
            // system navigation bar.
            Text(
                text = "Northwind v29.05 (701)",
                color = wbTextDisabled,
                fontSize = 10.sp,
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 32.dp)
                    .navigationBarsPadding()
            )
        }
    }

}
