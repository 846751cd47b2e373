package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.os.Build
import android.util.Patterns
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.domain.repository.InvalidTwoFactorCodeException
import de.quaririx.app.domain.repository.TwoFactorRequiredException
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Entsperr-Kombination: ab API 30 starke Biometrie oder Geräte-PIN, darunter schwache
// Biometrie oder Geräte-PIN.
fun erlaubteEntsperrung(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        BIOMETRIC_STRONG or DEVICE_CREDENTIAL
    } else {
        BIOMETRIC_WEAK or DEVICE_CREDENTIAL
    }

/**
 * Akzeptiert ausschließlich 6-stellige numerische TOTP-Codes oder 8-stellige Recovery-Codes
 * (nur A-Z / 0-9). Trimmt nichts still weg und ersetzt nichts.
 */
fun isPlausibleTwoFactorCode(code: String): Boolean =
    when (code.length) {
        // Character ranges instead of isDigit(), so non-ASCII digits that survive normalization
        // are rejected here.
        6 -> code.all { it in '0'..'9' }
        // Lowercase letters are rejected; normalizeTwoFactorCode uppercases them first.
        8 -> code.all { it in 'A'..'Z' || it in '0'..'9' }
        else -> false
    }

/**
 * Ob das Gerät eine Display-Sperre bzw. Biometrie eingerichtet hat.
 * canAuthenticate() liest nur den Status und löst keine Nutzer-Authentifizierung aus.
 */
fun kannGeraetesperrePruefen(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(erlaubteEntsperrung()) ==
        BiometricManager.BIOMETRIC_SUCCESS

/**
 * Entfernt alle Zeichen außer Buchstaben und Ziffern (z.B. Leerzeichen und Bindestriche)
 * und schreibt den Code in Großbuchstaben. Behandelt KEINE Buchstaben-Verwechslungen
 * (Buchstabe O vs. Ziffer 0).
 */
fun normalizeTwoFactorCode(raw: String): String {
    // isLetterOrDigit also keeps non-ASCII letters and digits, which the plausibility check later
    // rejects. Example: "ab12-cd34" becomes "AB12CD34", an 8-character code.
    return raw.filter { it.isLetterOrDigit() }.uppercase()
}

/**
 * ViewModel für Authentifizierung (Login, Registrierung, Biometrie).
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val tokenStore: TokenStore
) : ViewModel() {

    // Zugangsdaten, die bis zur Eingabe des 2FA-Codes vorgehalten werden
    private var pendingTotpUsername: String? = null
    private var pendingTotpPassword: String? = null
    private var pendingTotpStaySignedIn: Boolean = false

    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    // Einmalige Events (keine Hängenbleib-Werte)
    private val _events = MutableSharedFlow<AuthEvent>()
    /**
     * With no replay, an event emitted while nothing collects is dropped, and emit suspends the
     * calling coroutine until every current collector has received it.
     */
    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()

    /** Wurde beim Start ein neues Konto angefordert? */
    val kontoNeu: Boolean

    /**
     * Reading the flag and resetting it together means only the first AuthViewModel after the
     * request sees true; kontoNeu keeps that value for this instance's lifetime.
     */
    init {
        // Die Anforderung wird nur einmal ausgewertet und danach zurückgesetzt.
        val neuesKonto = tokenStore.kontoNeuAngefordert
        if (neuesKonto) {
            tokenStore.kontoNeuAngefordert = false
        }
        kontoNeu = neuesKonto
    }

    /** Setzt Fehlermeldung zurück */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * Hinweis auf die lokale Speicherung bestätigt — die Navigation in die App
     * folgt erst jetzt, damit der Nutzer die Anzeige überhaupt wahrnehmen kann.
     */
    fun confirmGuestEmailNotice() {
        _uiState.value = _uiState.value.copy(guestEmailSentTo = null)
        // The notice is hidden first, so it is gone when the main screen opens.
        viewModelScope.launch { _events.emit(AuthEvent.NavigateToMain) }
    }

    /**
     * Prüft ob bereits eine gültige Session existiert (App-Start).
     * Wenn ja → direkt zur Hauptseite navigieren.
     * Wenn nein → Login-Seite anzeigen.
     */
    fun checkExistingSession() {
        viewModelScope.launch {
            // hasCheckedSession stays false until one of the branches below has decided.
            _uiState.value = _uiState.value.copy(isLoading = true, hasCheckedSession = false)

            // Eine Gast-Sitzung wird beim Start nicht fortgesetzt: Tokens löschen,
            // Gastmodus beenden und einen Hinweis anzeigen.
            if (tokenStore.isGuestMode) {
                // Clearing tokens and the guest flag together makes the next start take the normal
                // path.
                tokenStore.clearTokens()
                tokenStore.isGuestMode = false
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    hasCheckedSession = true,
                    error = de.quaririx.app.i18n.AppTexte.s(
                        de.quaririx.app.R.string.authvm_guest_gone
                    )
                )
                return@launch
            }

            // 1. Token abgelaufen?
            if (tokenStore.isTokenExpired && tokenStore.refreshToken != null) {
                // → Refresh versuchen
                val refreshed = authRepository.refreshToken()
                if (!refreshed) {
                    // A failed refresh removes the tokens, so the next start does not try the same
                    // refresh again.
                    tokenStore.clearTokens()
                    _uiState.value = _uiState.value.copy(isLoading = false, hasCheckedSession = true)
                    return@launch
                }
            } else if (!authRepository.isLoggedIn()) {
                _uiState.value = _uiState.value.copy(isLoading = false, hasCheckedSession = true)
                return@launch
            }

            // 2. Token gültig → Profil holen
            authRepository.getMe()
                .onSuccess { user ->
                    // The login screen starts this check together with its event collector, which may
                    // subscribe only after a fast answer: the event would be dropped, the form shown.
                    _events.subscriptionCount.first { it > 0 }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = user
                    )
                    _events.emit(AuthEvent.NavigateToMain)
                }
                .onFailure {
                    // Unlike a failed refresh, a failed profile fetch keeps the tokens; the login
                    // screen is shown.
                    _uiState.value = _uiState.value.copy(isLoading = false, hasCheckedSession = true)
                }
        }
    }

    private fun clearPendingTwoFactor() {
        pendingTotpUsername = null
        pendingTotpPassword = null
        pendingTotpStaySignedIn = false
    }

    /**
     * Merkt sich die Zugangsdaten und zeigt die Abfrage des 2FA-Codes.
     */
    private fun startTwoFactor(username: String, password: String, staySignedIn: Boolean) {
        // The plain password stays in memory until a 2FA login succeeds, the dialog is cancelled
        // or the ViewModel is cleared.
        pendingTotpUsername = username
        pendingTotpPassword = password
        pendingTotpStaySignedIn = staySignedIn
        // The first login attempt is over, so the general loading flag is cleared while the 2FA
        // dialog takes over.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            hasCheckedSession = true,
            error = null,
            twoFactorPending = true,
            twoFactorSubmitting = false,
            twoFactorInvalid = false,
            twoFactorError = null
        )
    }

    /** Breche die 2FA-Abfrage ab und gehe auf den normalen Login zurück. */
    fun cancelTwoFactor() {
        clearPendingTwoFactor()
        _uiState.value = _uiState.value.copy(
            twoFactorPending = false,
            twoFactorSubmitting = false,
            twoFactorInvalid = false,
            twoFactorError = null
        )
    }

    /** Setzt die Fehleranzeige der 2FA-Abfrage zurück, falls eine besteht. */
    fun clearTwoFactorError() {
        // When nothing is set, no new state is emitted.
        if (!_uiState.value.twoFactorInvalid && _uiState.value.twoFactorError == null) return
        _uiState.value = _uiState.value.copy(twoFactorInvalid = false, twoFactorError = null)
    }

    /**
     * Meldet sich mit Benutzername und Passwort an.
     *
     * @param saveCredentials true = Zugangsdaten werden nach dem Login gespeichert,
     *   false = nur dieser Login.
     */
    fun login(username: String, password: String, saveCredentials: Boolean = false) {
        if (username.isBlank() || password.isBlank()) {
            _uiState.value = _uiState.value.copy(error = de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_fill_all_fields))
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // Only the username is trimmed; spaces at the edges of the password count as part of
            // it.
            authRepository.login(username.trim(), password, saveCredentials)
                .onSuccess { user ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = user
                    )

                    _events.emit(AuthEvent.NavigateToMain)
                }
                .onFailure { error ->
                    if (error is TwoFactorRequiredException) {
                        // Kein Fehler: der Server will nur einen zweiten Beweis.
                        startTwoFactor(username.trim(), password, saveCredentials)
                        return@onFailure
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true,
                        error = error.message ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_login_failed)
                    )
                }
        }
    }

    /**
     * Bestätigt den 2FA-Code aus dem zweiten Schritt. Unplausible Codes werden
     * ohne Serveranfrage als ungültig markiert.
     */
    fun submitTwoFactorCode(rawCode: String) {
        val username = pendingTotpUsername
        val password = pendingTotpPassword
        // Without pending credentials, for example after a cancel, a code cannot be sent, so the
        // dialog is closed.
        if (username == null || password == null) {
            cancelTwoFactor()
            return
        }
        val code = normalizeTwoFactorCode(rawCode)
        // An implausible code only sets the invalid mark and never reaches the server.
        if (!isPlausibleTwoFactorCode(code)) {
            _uiState.value = _uiState.value.copy(twoFactorInvalid = true, twoFactorError = null)
            return
        }
        // viewModelScope runs on Dispatchers.Main.immediate, so when called from the main thread
        // the launch below sets twoFactorSubmitting before this call returns, and a second tap is
        // turned away here.
        if (_uiState.value.twoFactorSubmitting) return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                twoFactorSubmitting = true,
                twoFactorInvalid = false,
                twoFactorError = null
            )
            // This is the same login as the first step, now with the code and the original
            // stay-signed-in choice.
            authRepository.login(username, password, pendingTotpStaySignedIn, code)
                .onSuccess { user ->
                    clearPendingTwoFactor()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = user,
                        twoFactorPending = false, twoFactorSubmitting = false
                    )
                    _events.emit(AuthEvent.NavigateToMain)
                }
                .onFailure { error ->
                    // Falscher Code oder erneute 2FA-Anforderung: nur als ungültig
                    // markieren, ohne Fehlermeldung.
                    val invalid = error is InvalidTwoFactorCodeException ||
                        error is TwoFactorRequiredException
                    // A wrong code only sets the invalid mark; any other failure leaves it unset
                    // and shows a message in the dialog.
                    _uiState.value = _uiState.value.copy(
                        twoFactorSubmitting = false,
                        twoFactorInvalid = invalid,
                        twoFactorError = if (invalid) null else
                            error.message ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_login_failed)
                    )
                }
        }
    }

    /**
     * Startet die biometrische Anmeldung mit gespeicherten Zugangsdaten.
     */
    fun launchBiometricLogin(activity: FragmentActivity) {
        // The account falls back from the saved-password login to the last username; if both are
        // null, no prompt is shown.
        val identifier = tokenStore.savedPasswordLogin ?: tokenStore.lastUsername ?: return
        mitGespeichertemPasswort(activity) { password ->
            viewModelScope.launch {
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                // Biometric logins always ask to stay signed in, and the same true is kept if 2FA
                // follows.
                authRepository.login(identifier, password, true)
                    .onSuccess { user ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false, hasCheckedSession = true, currentUser = user
                        )
                        // The event goes out from a separate coroutine, so this login coroutine
                        // ends without waiting for a collector to take NavigateToMain.
                        viewModelScope.launch {
                            _events.emit(AuthEvent.NavigateToMain)
                        }
                    }
                    .onFailure { error ->
                        if (error is TwoFactorRequiredException) {
                            startTwoFactor(identifier, password, true)
                            return@onFailure
                        }
                        _uiState.value = _uiState.value.copy(
                            isLoading = false, hasCheckedSession = true,
                            error = error.message
                                ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_biometric_failed)
                        )
                    }
            }
        }
    }

    /**
     * Fragt die Gerätesperre ab und übergibt bei Erfolg das gespeicherte
     * Passwort an [aktion].
     */
    fun mitGespeichertemPasswort(activity: FragmentActivity, aktion: (String) -> Unit) {
        // If the device lock cannot be checked, nothing happens: no prompt, no error message and
        // aktion is never called.
        if (!kannGeraetesperrePruefen(activity)) return
        // Callbacks run on the main thread, so the state writes and aktion below happen there.
        val executor = activity.mainExecutor
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            // Any other error, for example too many attempts, is shown with the platform's text
            // passed in.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Abbruch durch den Nutzer ist kein Fehler.
                if (errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                    errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON
                ) {
                    _uiState.value = _uiState.value.copy(
                        error = AppTexte.s(R.string.authvm_auth_failed, errString.toString())
                    )
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // If no password is saved, a successful unlock does nothing and aktion is not
                // called.
                val savedPassword = tokenStore.savedPassword ?: return
                aktion(savedPassword)
            }
        }
        val prompt = BiometricPrompt(activity, executor, callback)
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("QuariRix")
            .setSubtitle(AppTexte.s(R.string.authvm_confirm_identity))
            .setAllowedAuthenticators(erlaubteEntsperrung())
            .build()
        prompt.authenticate(promptInfo)
    }

    override fun onCleared() {
        // The pending 2FA credentials are dropped when the ViewModel is destroyed.
        clearPendingTwoFactor()
        super.onCleared()
    }

    /**
     * Registriert ein neues Konto.
     *
     * Mehrstufige Validierung:
     * 1. Alle Pflichtfelder müssen ausgefüllt sein
     * 2. Passwörter müssen übereinstimmen
     * 3. Das Passwort muss mindestens 12 Zeichen lang sein
     */
    fun register(
        username: String,
        email: String,
        password: String,
        passwordConfirm: String,
        birthdate: String,
        newsletter: Boolean = false,
    ) {
        // Pflichtfelder
        if (username.isBlank()
            || email.isBlank()
            || password.isBlank()
            || birthdate.isBlank()
        ) {
            // passwordConfirm is not checked here; if it is blank, the mismatch check below
            // reports it.
            _uiState.value = _uiState.value.copy(error = de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_fill_all_fields))
            return
        }

        // Passwortbestätigung
        if (password != passwordConfirm) {
            _uiState.value = _uiState.value.copy(error = de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_passwords_mismatch))
            return
        }

        // Mindestens 12 Zeichen
        if (password.length < 12) {
            _uiState.value = _uiState.value.copy(
                error = de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_password_min_length)
            )
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // The newsletter choice is not sent with the registration; it is passed on only after
            // the account exists.
            authRepository.register(
                username = username.trim(),
                password = password,
                email = email.trim(),
                birthdate
            )
                .onSuccess { user ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = user
                    )
                    // Newsletter-Einwilligung nach der Konto-Anlage weitergeben.
                    de.quaririx.app.newsletter.Newsletter.nachRegistrierung(tokenStore.context, newsletter)
                    _events.emit(AuthEvent.NavigateToMain)
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true,
                        error = error.message ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_register_failed)
                    )
                }
        }
    }

    /**
     * Meldet als Gast ohne Account an.
     *
     * @param name Anzeigename für das Gast-Profil
     * @param email E-Mail-Adresse des Gasts
     * @param invalidEmailMessage Meldung bei ungültiger E-Mail-Adresse
     */
    fun guestLogin(name: String, email: String, invalidEmailMessage: String) {
        if (name.isBlank()) {
            _uiState.value = _uiState.value.copy(
                error = de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_enter_name)
            )
            return
        }
        // The email is trimmed and lowercased before the check, and that form is sent and shown in
        // the notice.
        val normalizedEmail = email.trim().lowercase()
        if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) {
            _uiState.value = _uiState.value.copy(error = invalidEmailMessage)
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // A successful guest login sets guestEmailSentTo instead of navigating;
            // confirmGuestEmailNotice navigates.
            authRepository.guestLogin(name.trim(), normalizedEmail)
                .onSuccess { user ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = user,
                        // Hinweis zeigen, NICHT direkt navigieren — sonst wird die
                        // Anzeige nie wahrgenommen. Weiter erst nach Bestätigung.
                        guestEmailSentTo = normalizedEmail
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true,
                        error = error.message
                            ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_guest_login_failed)
                    )
                }
        }
    }

    /** Ob die biometrische Anmeldung aktiviert ist. */
    val biometricEnabled: Boolean get() = tokenStore.biometricEnabled

    /**
     * These getters read TokenStore on every access; a change there is not pushed to observers of
     * uiState.
     */
    val hasRememberedCredentials: Boolean get() = tokenStore.hasRememberedCredentials

    val hasSavedCredentials: Boolean get() = tokenStore.hasSavedCredentials

    /** Letzter Benutzername. */
    val lastUsername: String? get() = tokenStore.lastUsername

    val savedPassword: String? get() = tokenStore.savedPassword

    /** Login zum gespeicherten Passwort, sonst der letzte Benutzername. */
    val savedPasswordLogin: String? get() = tokenStore.savedPasswordLogin ?: tokenStore.lastUsername

    // --- Google Sign-In ------------------------------------------------------

    /**
     * Meldet mit einem Google-Token an.
     *
     * [birthDate] wird an den Server weitergegeben; ist [newsletter] gesetzt,
     * wird die Newsletter-Einwilligung nach erfolgreichem Login übermittelt.
     */
    fun googleLogin(
        idToken: String,
        birthDate: String? = null,
        newsletter: Boolean? = null
    ) {
        // Läuft schon ein Vorgang → nicht noch einmal loslegen.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            authRepository.googleLogin(idToken, birthDate)
                .onSuccess { result ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasCheckedSession = true, currentUser = result.user
                    )

                    // Newsletter-Einwilligung — nur wenn angegeben.
                    if (newsletter != null) {
                        // A null newsletter means no choice was made, so nothing is sent.
                        de.quaririx.app.newsletter.Newsletter.nachRegistrierung(tokenStore.context, newsletter)
                    }
                    _events.emit(AuthEvent.NavigateToMain)
                }
                .onFailure { error ->
                    // Ladezustand beenden, Fehler als einmaliges Event melden.
                    _uiState.value = _uiState.value.copy(isLoading = false, hasCheckedSession = true)
                    // Errors here go out as a one-time event, not through error, so they
                    // are lost if nothing is collecting.
                    _events.emit(AuthEvent.ShowError(
                        error.message ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_google_failed)
                    ))
                }
        }
    }

    /**
     * Startet einen Passwort-Reset.
     * @param identifier Kennung des Kontos
     * @param onResult Callback mit Erfolgs-Flag und Nachricht
     */
    fun requestPasswordReset(identifier: String, onResult: (Boolean, String) -> Unit) {
        // A blank identifier is answered at once, without touching the loading state.
        if (identifier.isBlank()) {
            onResult(false, de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_email_missing))
            return
        }
        viewModelScope.launch {
            // The shared isLoading flag is set, so other screens that watch it also show loading
            // during the reset.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            authRepository.requestPasswordReset(identifier.trim())
                .onSuccess { message ->
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    onResult(true, message)
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    onResult(false, error.message ?: de.quaririx.app.i18n.AppTexte.s(de.quaririx.app.R.string.authvm_reset_failed))
                }
        }
    }
}
