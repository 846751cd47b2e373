package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * "Sign in with Apple" ist auf Android noch nicht verfügbar: die Schaltfläche
 * bleibt sichtbar, meldet aber per Hinweis, dass die Funktion noch aussteht.
 */
fun showAppleOnAndroidPending(context: Context) {
    Toast.makeText(context, AppTexte.s(R.string.gsignin_apple_pending), Toast.LENGTH_LONG).show()
}

/**
 * Returns the click action for the Google button; [registration] selects
 * between the login and the registration flow.
 */
@Composable
fun rememberGoogleSignInAction(
    viewModel: AuthViewModel,
    registration: Boolean,
    birthDate: () -> String? = { null },
    newsletter: () -> Boolean? = { null },
): () -> Unit {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A remembered flag survives recompositions; `compareAndSet` admits
    // exactly one sign-in flow until it settles.
    val running = remember { AtomicBoolean(false) }
    // A new action is built whenever a key changes, but the flag is remembered separately, so the
    // single-flow guard carries over to the new action.
    val onClick: () -> Unit = remember(context, scope, viewModel, registration, birthDate, newsletter, running) {
        {
            // Ohne Konfiguration nur einen Hinweis zeigen statt die Anmeldung zu starten.
            if (!GoogleSignIn.isConfigured()) {
                // Checked before the flag, so this hint never blocks a later sign-in.
                Toast.makeText(context, AppTexte.s(R.string.gsignin_setting_up), Toast.LENGTH_LONG).show()
            } else if (running.compareAndSet(false, true)) {
                scope.launch {
                    try {
                        // The birthDate and newsletter lambdas are read only once a token arrives,
                        // so they supply the values current at that moment rather than at the
                        // click.
                        when (val outcome = GoogleSignIn.requestIdToken(context, registration)) {
                            is GoogleSignIn.Outcome.Token ->
                                viewModel.googleLogin(
                                    outcome.idToken,
                                    birthDate(),
                                    newsletter(),
                                )
                            GoogleSignIn.Outcome.Cancelled ->
                                Toast.makeText(context, AppTexte.s(R.string.gsignin_cancelled), Toast.LENGTH_SHORT).show()
                            GoogleSignIn.Outcome.NotConfigured ->
                                Toast.makeText(context, AppTexte.s(R.string.gsignin_setting_up), Toast.LENGTH_LONG).show()
                            is GoogleSignIn.Outcome.Failure ->
                                Toast.makeText(context, outcome.message, Toast.LENGTH_LONG).show()
                        }
                    } finally {
                        // Reset in finally so a failure or cancellation of the launched coroutine
                        // still frees the flag; otherwise every later click would be ignored.
                        running.set(false)
                    }
                }
            }
        }
    }
    return onClick
}
