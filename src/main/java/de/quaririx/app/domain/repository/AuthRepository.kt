/*
 * Signs users in by password, Google token or as guest, registers accounts, refreshes tokens and
 * signs out, writing tokens, saved-login fields and the active account id into the shared
 * TokenStore. The public login, register, googleLogin, logout and refreshToken calls hold
 * AuthSperre.mutex and delegate to private variants that assume the lock is held. Registration
 * therefore calls loginOhneSperre directly, because kotlinx Mutex is not reentrant. Each
 * successful sign-in path fetches a community token best effort. Password and Google sign-ins also
 * drop the account from the parked-account list.
 */
package de.quaririx.app.domain.repository

import android.net.Uri
import android.webkit.CookieManager
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.GoogleLoginRequest
import de.quaririx.app.data.model.GuestRequest
import de.quaririx.app.data.model.LoginRequest
import de.quaririx.app.data.model.PasswordResetRequest
import de.quaririx.app.data.model.ProfileUpdateRequest
import de.quaririx.app.data.model.RegisterRequest
import de.quaririx.app.data.model.User
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.interceptors.CookieJarImpl
import de.quaririx.app.einladung.Einladung
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.AuthSperre
import de.quaririx.app.konten.KontenLogik
import de.quaririx.app.ui.navigation.Route
import de.quaririx.app.ui.screens.profiltyp.PlatinHinweis
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Steuert Anmelden, Registrieren, Gast- und Google-Anmeldung
 * inklusive Token-Verwaltung. Nutzt den Einladungslink, wenn vorhanden.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
    private val cookieJar: CookieJarImpl
) {

    /**
     * Holding the lock stops a concurrent logout, refresh or second sign-in from interleaving
     * writes to the token store; the two-factor exceptions from loginOhneSperre arrive inside the
     * failed Result.
     */
    suspend fun login(
        identifier: String,
        password: String,
        stayLoggedIn: Boolean = false,
        twoFactorCode: String? = null
    ): Result<User> = AuthSperre.mutex.withLock {
        loginOhneSperre(identifier, password, stayLoggedIn, twoFactorCode)
    }

    /**
     * The lock covers the whole flow, including the follow-up login that registerOhneSperre runs
     * itself.
     */
    suspend fun register(
        username: String,
        password: String,
        email: String,
        referrer: String
    ): Result<User> = AuthSperre.mutex.withLock {
        registerOhneSperre(username, password, email, referrer)
    }

    /**
     * Marks the session as guest and stores the name even before any token handling; if the
     * response has no user, a User carrying only the given name is returned.
     */
    suspend fun guestLogin(username: String, email: String): Result<User> = runCatching {
        val response = api.guestLogin(GuestRequest(name = username, email = email))
        if (!response.isSuccessful) {
            // An empty or non-JSON error body makes JSONObject throw; runCatching turns that into
            // an empty message, so the localized guest-failure text is used.
            val msg = runCatching {
                JSONObject(response.errorBody()?.string() ?: "").optString("error", "")
            }.getOrNull().orEmpty()
            throw Exception(msg.ifBlank { AppTexte.s(R.string.authrepo_guest_failed) })
        }
        val body = response.body() ?: throw Exception(AppTexte.s(R.string.authrepo_empty_response))
        tokenStore.username = username
        tokenStore.guestMode = true
        // The guest token serves as both stream JWT and access token, expiring one day (86,400
        // seconds) ahead: at epoch second 1,000 the stored expiry is 87,400; a blank token leaves
        // earlier values untouched.
        body.token?.takeIf { it.isNotBlank() }?.let {
            tokenStore.streamJwt   = it
            tokenStore.accessToken = it
            tokenStore.accessTokenExpiresAt = (System.currentTimeMillis() / 1000) + 86_400L
        }
        // Cannot throw, so a community-token failure never fails the guest sign-in.
        fetchCommunityToken()

        body.user ?: User(username = username)
    }

    suspend fun googleLogin(idToken: String, referral: String? = null): Result<GoogleLoginResult> =
        AuthSperre.mutex.withLock { googleLoginOhneSperre(idToken, referral) }

    suspend fun logout(keepSavedLogin: Boolean = false) = AuthSperre.mutex.withLock {
        logoutOhneSperre(keepSavedLogin)
    }

    /**
     * Reports failure as false rather than throwing.
     */
    suspend fun refreshToken(): Boolean = AuthSperre.mutex.withLock { refreshTokenGesperrt() }

    /**
     * Any non-2xx status is reported as an expired session, whatever the real cause.
     */
    suspend fun getMe(): Result<User> = runCatching {
        val r = api.getAuthMeEnvelope()
        if (!r.isSuccessful) throw Exception(AppTexte.s(R.string.authrepo_session_expired))
        r.body()?.user ?: throw Exception(AppTexte.s(R.string.authrepo_no_user))
    }

    /**
     * Both checks only read the token store and make no request.
     */
    fun isLoggedIn(): Boolean = tokenStore.isLoggedIn
    fun isGuest(): Boolean    = tokenStore.isGuestMode

    /**
     * Sets the JWT as a Secure, SameSite=None cookie named token on the stream host so WebView
     * pages share the app session; flush writes it to persistent storage.
     */
    fun syncCookiesToWebView(jwt: String) {
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        val base = "https://stream.example"
        cm.setCookie(base, "token=$jwt; Path=/; SameSite=None; Secure")
        cm.flush()
    }

    suspend fun updateEmail(email: String): Result<String> = runCatching {
        val trimmed = email.trim()
        // A blank address is rejected before any request; on success the trimmed value is returned
        // so the caller can show what was saved.
        if (trimmed.isBlank()) throw Exception(AppTexte.s(R.string.authrepo_email_missing))
        val resp = api.updateEmail(mapOf("email" to trimmed))
        if (!resp.isSuccessful) {
            throw Exception(parseApiError(resp.errorBody()?.string(), AppTexte.s(R.string.authrepo_email_save_failed)))
        }
        trimmed
    }

    suspend fun updateProfile(name: String, bio: String?): Result<Unit> = runCatching {
        // A blank name becomes null display_name, while bio is passed through as given, null
        // included.
        val resp = api.updateProfile(
            ProfileUpdateRequest(
                display_name = name.ifBlank { null },
                bio = bio
            )
        )
        if (!resp.isSuccessful) throw Exception(AppTexte.s(R.string.authrepo_profile_update_failed))
    }

    suspend fun requestPasswordReset(identifier: String): Result<String> = runCatching {
        val trimmed = identifier.trim()
        // Blank input fails locally without a request.
        if (trimmed.isBlank()) throw Exception(AppTexte.s(R.string.authrepo_identifier_missing))

        // Der Wert geht in beiden Feldern mit (E-Mail oder Benutzername).
        val resp = api.forgotPassword(PasswordResetRequest(email = trimmed, identifier = trimmed))
        if (!resp.isSuccessful) {
            val raw = resp.errorBody()?.string()
            throw Exception(parseApiError(raw, AppTexte.s(R.string.authrepo_reset_failed)))
        }

        // Uses the server's message when present, else the localized sent-confirmation text.
        resp.body()?.message ?: AppTexte.s(R.string.authrepo_reset_sent)
    }

    // ── Privat ────────────────────────────────────────────────────────────────

    private suspend fun googleLoginOhneSperre(idToken: String, referral: String?): Result<GoogleLoginResult> = runCatching {
        // A blank referral becomes null so no empty value is sent.
        val referrer = referral?.takeIf { it.isNotBlank() }

        val response = api.googleLogin(GoogleLoginRequest(idToken = idToken, birthDate = referrer))
        if (!response.isSuccessful) {
            val raw = response.errorBody()?.string()
            val parsed = runCatching { JSONObject(raw ?: "") }.getOrNull()
            val backendMessage = parsed?.optString("message").takeIf { !it.isNullOrBlank() }
                ?: parsed?.optString("error").takeIf { !it.isNullOrBlank() }
            // 503 always maps to the setup text whatever the body says; other codes prefer
            // message, then error, then a localized text with the status, so 401 with an empty
            // body yields the failure text formatted with 401.
            val message = when (response.code()) {
                503 -> AppTexte.s(R.string.authrepo_google_setup)
                else -> backendMessage ?: AppTexte.s(R.string.authrepo_google_failed, response.code())
            }
            throw Exception(message)
        }

        val body = response.body() ?: throw Exception(AppTexte.s(R.string.authrepo_empty_response))
        val user = body.user ?: throw Exception(AppTexte.s(R.string.authrepo_no_user_in_response))
        val username = user.username

        // A Google account has no password to keep, so any saved login and biometric unlock
        // belonging to an earlier account is dropped.
        tokenStore.savedPassword = null
        tokenStore.savedPasswordOwner = null
        tokenStore.savedPasswordLogin = null
        tokenStore.savedPasswordOwnerId = 0
        tokenStore.biometricEnabled = false
        tokenStore.username = username
        tokenStore.lastUsername = username
        tokenStore.guestMode = false

        body.accessToken?.takeIf { it.isNotBlank() }?.let {
            tokenStore.accessToken = it
            // expiresIn defaults to 3600 seconds; signing in at epoch second 1,000 with expiresIn
            // 7200 stores 8,200.
            tokenStore.accessTokenExpiresAt = (System.currentTimeMillis() / 1000) + (body.expiresIn ?: 3600)
        }
        body.refreshToken?.takeIf { it.isNotBlank() }?.let { tokenStore.refreshToken = it }
        // A non-blank streamToken wins; otherwise token is taken as is, and only a null leaves
        // streamJwt unchanged.
        val webJwt = body.streamToken?.takeIf { it.isNotBlank() } ?: body.token
        webJwt?.let { tokenStore.streamJwt = it }

        // Wrapped so an invite failure cannot undo a sign-in that already succeeded.
        runCatching { Einladung.abschliessen(tokenStore.context) }
        if (body.isNewAccount == true) PlatinHinweis.nachRegistrierung(tokenStore.context)
        // The active id is set first, then the same account is removed from the parked list by
        // name and id.
        tokenStore.aktiveKontoId = user.id
        tresorOhne(username, user.id)

        fetchCommunityToken()

        GoogleLoginResult(user = user, isNewAccount = body.isNewAccount == true)
    }

    private suspend fun loginOhneSperre(
        identifier: String,
        password: String,
        stayLoggedIn: Boolean,
        twoFactorCode: String?
    ): Result<User> = runCatching {
        // A blank second-factor code becomes null, so no empty code is sent.
        val cleanCode = twoFactorCode?.trim()?.takeIf { it.isNotEmpty() }
        val response = api.login(LoginRequest(identifier = identifier, password = password, totpCode = cleanCode))
        if (!response.isSuccessful) {
            val raw = response.errorBody()?.string()
            val errorJson = runCatching { JSONObject(raw ?: "") }.getOrNull()
            val code = errorJson?.optString("code").orEmpty()

            // A rejected second factor gets its own exception, carrying error, else message,
            // possibly empty, so the caller can ask for the code again.
            if (code == "INVALID_2FA_CODE") {
                throw InvalidTwoFactorCodeException(errorJson?.optString("error").orEmpty().ifBlank { errorJson?.optString("message").orEmpty() })
            }

            // Message order is error, message, the raw body text, then the localized fallback.
            val msg = errorJson?.optString("error").takeIf { !it.isNullOrBlank() }
                ?: errorJson?.optString("message").takeIf { !it.isNullOrBlank() }
                ?: raw?.takeIf { it.isNotBlank() }
                ?: AppTexte.s(R.string.authrepo_login_failed)
            throw Exception(msg)
        }

        val body = response.body() ?: throw Exception(AppTexte.s(R.string.authrepo_empty_response))

        // Only a body asking for 2FA with no user and no token of any kind counts as pending; if a
        // code was sent it was wrong, otherwise the temp session id lets the caller request one.
        if (body.requires2fa == true && body.user == null && body.accessToken.isNullOrBlank() && body.token.isNullOrBlank() && body.streamToken.isNullOrBlank()) {
            if (cleanCode != null) throw InvalidTwoFactorCodeException(body.message)
            throw TwoFactorRequiredException(body.tempSessionId, body.message)
        }

        // Falls back to the typed identifier for the username, while lastUsername always keeps the
        // identifier as entered, which may be an e-mail.
        val username = body.user?.username?.takeIf { it.isNotBlank() } ?: identifier
        tokenStore.username = username
        tokenStore.lastUsername = identifier
        tokenStore.guestMode = false

        body.accessToken?.takeIf { it.isNotBlank() }?.let {
            tokenStore.accessToken = it
            tokenStore.accessTokenExpiresAt = (System.currentTimeMillis() / 1000) + (body.expiresIn ?: 3600)
        }
        body.refreshToken?.takeIf { it.isNotBlank() }?.let { tokenStore.refreshToken = it }
        val webJwt = body.streamToken?.takeIf { it.isNotBlank() } ?: body.token
        webJwt?.let { tokenStore.streamJwt = it }

        runCatching { Einladung.abschliessen(tokenStore.context) }
        // stayLoggedIn stores password, login, owner name and id and turns biometrics on; without
        // it, a previously saved login is wiped so it cannot be reused for this account.
        if (stayLoggedIn) {
            tokenStore.savedPassword = password
            tokenStore.savedPasswordOwner = tokenStore.username
            tokenStore.savedPasswordLogin = identifier
            // Stores 0 when the response has no user.
            tokenStore.savedPasswordOwnerId = body.user?.id ?: 0
            tokenStore.biometricEnabled = true
        } else if (tokenStore.savedPassword != null) {
            tokenStore.savedPassword = null
            tokenStore.savedPasswordOwner = null
            tokenStore.savedPasswordLogin = null
            tokenStore.savedPasswordOwnerId = 0
            tokenStore.biometricEnabled = false
        }

        // Konto-Id dieser Anmeldung merken
        tokenStore.aktiveKontoId = body.user?.id ?: 0
        // Ein hier angemeldetes Konto darf nicht zugleich als geparktes Konto liegen.
        tresorOhne(tokenStore.username, tokenStore.aktiveKontoId)

        // Runs after all token writes so the bridge request can use the new session.
        fetchCommunityToken()

        body.user ?: User(username = username)
    }

    private suspend fun logoutOhneSperre(keepSavedLogin: Boolean) {
        // Das angemeldete Konto aus dem Tresor streichen (noch vor tokenStore.clear).
        tresorOhne(tokenStore.username, tokenStore.aktiveKontoId)
        // Server logout and revoke are best effort; a failure of either still clears all local
        // state below.
        runCatching { api.logout() }
        runCatching { api.revoke() }
        // keepSavedLogin is handed to clear, which decides what survives.
        tokenStore.clear(keepSavedLogin)
        // The HTTP client's cookie jar is emptied as well as the WebView store below.
        cookieJar.clearAll()

        // WebView-Cookies auf dem Main-Thread leeren
        withContext(Dispatchers.Main) {
            // A null callback means removal is not awaited; flush persists the emptied store.
            val cm = CookieManager.getInstance()
            cm.removeAllCookies(null)
            cm.flush()
        }
    }

    private suspend fun refreshTokenGesperrt(): Boolean = runCatching {
        // Without a stored refresh token nothing is sent.
        val refreshToken = tokenStore.refreshToken ?: return@runCatching false

        val response = api.refreshToken(
            mapOf(
                "grant_type" to "refresh_token",
                "refresh_token" to refreshToken
            )
        )

        // A non-2xx status, empty body or any exception gives false; a parsed body gives true even
        // when it carries no new access token.
        if (!response.isSuccessful) return@runCatching false

        val body = response.body() ?: return@runCatching false

        body.accessToken?.let {
            tokenStore.accessToken = it
            tokenStore.accessTokenExpiresAt =
                (System.currentTimeMillis() / 1000) + (body.expiresIn ?: 3600)
        }

        // The refresh token is replaced only when the body carries one; otherwise the old one
        // stays for the next refresh.
        body.refreshToken?.let {
            tokenStore.refreshToken = it
        }

        body.streamToken
            ?.takeIf { it.isNotBlank() }
            ?.let { tokenStore.streamJwt = it }

        true
    }.getOrElse { false }


    /**
     * Errors are swallowed so this never fails a sign-in; a successful response without a body or
     * token sets communityToken to null.
     */
    private suspend fun fetchCommunityToken() {
        runCatching {
            val r = api.getSSOBridge()
            if (r.isSuccessful) {
                tokenStore.communityToken = r.body()?.token
            }
        }
    }
    private suspend fun registerOhneSperre(
        username: String,
        password: String,
        email: String,
        referrer: String
    ): Result<User> = runCatching {
        // Einladungscode nur verwenden, wenn damit ein Versuch beginnen darf.
        val einladung = Einladung.code(tokenStore.context)
        // A stored code is used only when versuchBeginnt allows a new attempt; otherwise
        // registration runs without one.
        val code = if (einladung != null &&
            Einladung.versuchBeginnt(tokenStore.context)) einladung else null
        // Erst mit Code versuchen.
        val response = try {
            // If the call throws, a pending invite is closed and the exception rethrown, so a
            // network error also ends the invite flow.
            api.register(registerRequest(username, password, email, referrer, code))
        } catch (e: Exception) {
            // Scheitert der Aufruf, gilt die Einladung als erledigt.
            if (code != null) runCatching { Einladung.abschliessen(tokenStore.context) }
            throw e
        }
        if (code != null) {
            // nachAntwortVerbraucht decides from the HTTP status alone whether the code is spent.
            if (Einladung.nachAntwortVerbraucht(response.code())) {
                // Nach dieser Antwort gilt der Code als verbraucht.
                runCatching { Einladung.abschliessen(tokenStore.context) }
            } else {
                // Sonst den Versuch als abgewiesen vermerken.
                runCatching { Einladung.versuchAbgewiesen(tokenStore.context) }
            }
        }
        // Bei 404 auf den Code einmal ohne Code wiederholen.
        val r = if (code != null && response.code() == 404) {
            // The retry result replaces the 404; the invite bookkeeping above has already run for
            // the first attempt.
            api.register(registerRequest(username, password, email, referrer, null))
        } else response
        // Error text comes from parseApiError with the localized register failure as fallback.
        if (!r.isSuccessful) {
            val raw = r.errorBody()?.string()
            val msg = parseApiError(raw, AppTexte.s(R.string.authrepo_register_failed))
            throw Exception(msg)
        }
        // Registrierung angenommen: Einladung abschliessen.
        runCatching { Einladung.abschliessen(tokenStore.context) }
        // Saved login and old tokens of any earlier account are cleared before the new account's
        // values are written, so the follow-up login starts clean.
        tokenStore.savedPassword = null
        tokenStore.savedPasswordOwner = null
        tokenStore.savedPasswordLogin = null
        tokenStore.savedPasswordOwnerId = 0
        tokenStore.biometricEnabled = false
        tokenStore.clearTokens()
        tokenStore.username   = username
        tokenStore.guestMode  = false
        // This token may be overwritten by the login that follows.
        r.body()?.token?.let { tokenStore.streamJwt = it }
        PlatinHinweis.nachRegistrierung(tokenStore.context)
        // Nach der Registrierung direkt anmelden.
        loginOhneSperre(username, password, false, null)
        // Registration returns its user whatever the follow-up login's Result holds; the community
        // token is fetched again here after that login.
        fetchCommunityToken()

        // Werber aus der Antwort: ist er live, direkt in seinen Raum, sonst auf sein Profil.
        r.body()?.werber?.username?.takeIf { it.isNotBlank() }?.let { werberName ->
            val raum = runCatching {
                // The live lookup is capped at 2500 ms; a timeout, error, offline referrer or
                // blank room id all lead to the profile route instead.
                withTimeoutOrNull(2500) { api.liveStatus(werberName).body()?.takeIf { it.isLive == true }?.roomId }
            }.getOrNull()?.takeIf { it.isNotBlank() }
            // The room id is URL-encoded into a watch path.
            val ziel = if (raum != null) "watch/" + Uri.encode(raum)
            else Route.PublicProfile(werberName).path
            // Takes the user id from the response, else the active id set by the login; an id of 0
            // or less stores null and clears any earlier target.
            Einladung.ziel.value =
                Einladung.Ziel(r.body()?.user?.id ?: tokenStore.aktiveKontoId, ziel)
                    .takeIf { it.kontoId > 0 }
        }

        // Falls back to a User with only the chosen name when the response has none.
        r.body()?.user ?: User(username = username)
    }

    /**
     * Baut die Registrierungsanfrage; ein vorhandener Code wird als inviteCode mitgeschickt.
     */
    private fun registerRequest(username: String, password: String, email: String,
                                referrer: String, code: String?) =
        RegisterRequest(username, password, password, email, referrer, inviteCode = code)

    // ── Mehrere angemeldet halten: geparkte Konten ───────────────────────────

    /** Entfernt das Konto aus den geparkten Konten. */
    private fun tresorOhne(username: String?, accountId: Int = 0) {
        // With neither a name nor a positive id there is nothing to match, so the stored list is
        // left alone.
        if (username.isNullOrBlank() && accountId <= 0) return
        val liste = KontenLogik.auslesen(tokenStore.kontenGeparktJson)
        // A blank name is passed as null so matching relies on the id only.
        val neu = KontenLogik.entfernen(liste, username?.takeIf { it.isNotBlank() }, accountId)
        // Writes back only when something was removed; an emptied list is stored as null rather
        // than as empty JSON.
        if (neu.size != liste.size) {
            tokenStore.kontenGeparktJson = if (neu.isEmpty()) null else KontenLogik.schreiben(neu)
        }
    }

}
