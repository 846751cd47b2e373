package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * "Mit Google anmelden" über Android Credential Manager + Googles Identity-Paket (googleid).
 */
internal object GoogleSignIn {

    /** Ergebnis einer Anforderung eines Google-ID-Tokens. */
    sealed interface Outcome {
        /** Erhaltener Google-ID-Token. */
        data class Token(val idToken: String) : Outcome
        /** Der Nutzer hat den Google-Dialog geschlossen. */
        data object Cancelled : Outcome
        /** Auf dieser Build/Umgebung nicht eingerichtet. */
        data object NotConfigured : Outcome
        /** Echtes Problem (kein Google-Konto, Dienst nicht erreichbar …). */
        data class Failure(val message: String) : Outcome
    }

    /** Die hier gepflegte Google-Web-Client-ID (leer, solange nicht eingerichtet). */
    fun isConfigured(): Boolean = "".isNotBlank()

    /**
     * Fordert ein ID-Token an. Mit [autoSelect] wird zuerst der klassische Google-ID-Dialog
     * versucht und, falls er kein Konto liefert, auf Sign in with Google ausgewichen; ohne
     * [autoSelect] wird nur Sign in with Google verwendet.
     */
    suspend fun requestIdToken(context: Context, autoSelect: Boolean): Outcome {
        // Web-Client-ID, leer solange nicht eingerichtet.
        val clientId = "".trim()
        // Without a client ID, Credential Manager is never called. The caller gets NotConfigured
        // instead of Failure.
        if (clientId.isEmpty()) return Outcome.NotConfigured

        val manager = CredentialManager.create(context)

        // Sign-in-with-Google-Anfrage.
        val signInOption = GetSignInWithGoogleOption.Builder(clientId).build()
        // This request is built outside the branch so it can be used both as the direct request
        // and as the fallback after the classic dialog.
        val request = GetCredentialRequest.Builder().addCredentialOption(signInOption).build()

        // Cancellation and NoCredentialException are subclasses of GetCredentialException. Their
        // catches must stay above the general catch, or they would be reported as a generic
        // failure.
        return try {
            // Mit autoSelect zuerst der klassische Dialog, sonst direkt Sign in with Google.
            val firstRequest = if (autoSelect) {
                val googleIdOption = GetGoogleIdOption.Builder()
                    .setServerClientId(clientId)
                    .build()
                GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()
            } else {
                request
            }
            // The inner catch only covers the first call. A NoCredentialException from the
            // fallback, or any such exception when autoSelect is off, reaches the outer catch and
            // is reported as no account.
            val response = try {
                manager.getCredential(context, firstRequest)
            } catch (e: NoCredentialException) {
                // Nur nach dem klassischen Dialog folgt noch Sign in with Google.
                if (!autoSelect) throw e
                manager.getCredential(context, request)
            }
            val credential = response.credential
            // Both options return a CustomCredential of this type. Any other credential becomes a
            // Failure, not an exception.
            if (credential is CustomCredential &&
                credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
            ) {
                // createFrom throws GoogleIdTokenParsingException on malformed data, which the
                // catch below handles.
                val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                if (idToken.isBlank()) Outcome.Failure(AppTexte.s(R.string.gsignin_no_token))
                else Outcome.Token(idToken)
            } else {
                Outcome.Failure(AppTexte.s(R.string.gsignin_unexpected))
            }
        } catch (e: GetCredentialCancellationException) {
            Outcome.Cancelled
        } catch (e: NoCredentialException) {
            Outcome.Failure(AppTexte.s(R.string.gsignin_no_account))
        } catch (e: GoogleIdTokenParsingException) {
            Log.w("GoogleSignIn", "Token nicht lesbar", e); Outcome.Failure(AppTexte.s(R.string.gsignin_unreadable))
        } catch (e: GetCredentialException) {
            Log.w("GoogleSignIn", "getCredential: ${e.type}", e)
            // If the exception has no message, its type string is shown instead.
            Outcome.Failure(AppTexte.s(R.string.gsignin_failed, e.message ?: e.type))
        }
    }
}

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
