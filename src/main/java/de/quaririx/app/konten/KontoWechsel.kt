package de.quaririx.app.konten

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.interceptors.CookieJarImpl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Account-Wechsel.
 *
 * Jeder Wechsel endet mit einem Neustart des App-Prozesses.
 */
@Singleton
class KontoWechsel @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val tokenStore: TokenStore,
    private val api: StreamApiService,
    private val cookieJar: CookieJarImpl,
) {

    /** Gemeinsame Sperre für alle Wechselarten. */
    private val sperre: Mutex
        get() = AuthSperre.mutex

    /** Aktuell angemeldetes Konto (Username), oder null wenn niemand angemeldet ist. */
    fun aktivesKonto(): String? {
        val u = tokenStore.username
        // Guest mode or a blank name counts as not logged in.
        return if (u != null && tokenStore.isLoggedIn && !tokenStore.isGuestMode && !u.isBlank()) u else null
    }

    /** Geparkte Konten ohne das aktive – die direkt wählbaren Einträge. */
    fun geparkt(): List<GeparktesKonto> =
        KontenLogik.ohneAktives(KontenLogik.auslesen(tokenStore.kontenGeparktJson), aktivesKonto())

    fun kannHinzufuegen(): Boolean =
        KontenLogik.kannHinzufuegen(geparkt().size, aktivesKonto() != null)

    /**
     * "Konto hinzufügen": aktuelles Konto parken, dann Login-Screen.
     */
    suspend fun hinzufuegen(): WechselErgebnis = sperre.withLock {
        // Only one switch at a time while no transfer is running; the finally block releases the
        // reservation even on early returns.
        if (!LaufendeUebertragungen.wechselReservieren()) return@withLock WechselErgebnis.UploadLaeuft
        try {
            val geparkt = geparkt()
            // Checked again under the lock, because the list may have changed since
            // kannHinzufuegen().
            if (!KontenLogik.kannHinzufuegen(geparkt.size, aktivesKonto() != null))
                return@withLock WechselErgebnis.Grenze

            // Aktuelles Konto parken – nur wenn das garantiert geht
            val aktuell = aktivParkEintrag()
            // An active account that cannot be parked would be lost on logout, so the process
            // stops before anything is cleared.
            if (aktivesKonto() != null && aktuell == null) return@withLock WechselErgebnis.Fehler("parken")
            if (aktuell != null) speichern(KontenLogik.einparken(geparkt, aktuell))

            // Aktives Konto abmelden
            tokenStore.jeMehrereKonten = true
            tokenStore.clearTokens()
            tokenStore.username = null
            tokenStore.isGuestMode = false
            tokenStore.kontoNeuAngefordert = true   // Login-Screen nach dem Neustart

            cookiesLeeren()
            neustarten()
            WechselErgebnis.Fertig
        } finally {
            LaufendeUebertragungen.wechselFreigeben()
        }
    }

    /** "Konto entfernen": geparktes Konto aus der Liste löschen. */
    suspend fun vergessen(username: String?): Any = sperre.withLock {
        val geparkt = KontenLogik.auslesen(tokenStore.kontenGeparktJson)
        // An unknown name changes nothing and returns Unit.
        val ziel = geparkt.firstOrNull { KontenLogik.gleich(it.username, username) } ?: return@withLock Unit
        speichern(KontenLogik.entfernen(geparkt, ziel.username))
        // Gespeichertes Passwort verwerfen, wenn es zum entfernten Konto gehört:
        // per ID, wenn beide Seiten eine haben, sonst jedes vorhandene Passwort.
        val passwortOwnerId = tokenStore.savedPasswordOwnerId.takeIf { it > 0 }
        val hatPasswort = !tokenStore.savedPassword.isNullOrEmpty()
        // With an ID on both sides only a matching password is dropped; otherwise any stored
        // password is dropped.
        val passwortZumZiel = if (passwortOwnerId != null && ziel.id != null)
            passwortOwnerId == ziel.id else hatPasswort
        if (passwortZumZiel) {
            tokenStore.savedPassword = null
            tokenStore.biometricEnabled = false
            tokenStore.savedPasswordOwner = null
            tokenStore.savedPasswordLogin = null
            tokenStore.savedPasswordOwnerId = 0
            tokenStore.lastUsername = null
        }
        // Server über das entfernte Konto informieren; Fehler werden ignoriert.
        runCatching { api.kontoVergessen(mapOf("refresh_token" to ziel.refreshToken)) }
        Unit
    }

    /**
     * Zu einem geparkten Konto wechseln.
     * Ablauf: Parkeintrag für das aktuelle Konto bilden, Token des Ziels holen,
     * Ziel aus der Liste nehmen, aktuelles Konto parken, persistieren, Neustart.
     */
    suspend fun wechseln(username: String?): WechselErgebnis = sperre.withLock {
        if (!LaufendeUebertragungen.wechselReservieren()) return@withLock WechselErgebnis.UploadLaeuft
        try {
        val geparkt = KontenLogik.auslesen(tokenStore.kontenGeparktJson)
        val ziel = geparkt.firstOrNull { KontenLogik.gleich(it.username, username) }
            ?: return@withLock WechselErgebnis.Abgelaufen

        // Aktuelles Konto VOR dem Token-Tausch parken – scheitert das Parken,
        // wird nicht gewechselt.
        val aktuell = aktivParkEintrag()
        if (aktivesKonto() != null && aktuell == null) return@withLock WechselErgebnis.Fehler("parken")

        // Cookies vor der Tokenanfrage räumen
        cookieJar.clearAll()
        val resp = try {
            api.refreshToken(mapOf("grant_type" to "refresh_token", "refresh_token" to ziel.refreshToken))
        } catch (e: Exception) {
            return@withLock WechselErgebnis.Fehler(e.message)
        }
        // A 401 means the stored refresh token is no longer valid, so the target is dropped from
        // the list.
        if (resp.code() == 401) {
            speichern(KontenLogik.entfernen(geparkt, ziel.username))
            return@withLock WechselErgebnis.Abgelaufen
        }
        if (!resp.isSuccessful) {
            // A 403 also drops the target; any other HTTP error keeps it parked for a later
            // attempt.
            if (resp.code() == 403) {
                speichern(KontenLogik.entfernen(geparkt, ziel.username))
                WechselErgebnis.Gesperrt
            }
            else WechselErgebnis.Fehler("HTTP ${resp.code()}")
        } else {
        val body = resp.body() ?: return@withLock WechselErgebnis.Fehler(null)
        val access = body.accessToken?.takeIf { it.isNotBlank() } ?: return@withLock WechselErgebnis.Fehler(null)
        val refresh = body.refreshToken?.takeIf { it.isNotBlank() } ?: return@withLock WechselErgebnis.Fehler(null)
        val user = body.user?.username?.takeIf { it.isNotBlank() }
        val kontoId = body.user?.id?.takeIf { it > 0 }
        // Identität je stärker vorhanden, desto strenger: gleiche ID darf eine
        // Umbenennung mitbringen, fremde ID nie.
        val fremdesKonto = if (kontoId != null && ziel.id != null) kontoId != ziel.id
            else if (user != null) !KontenLogik.gleich(user, ziel.username) else false
        // Nothing has been persisted or logged out yet, so the current session stays intact; only
        // the cookies from the earlier clear are gone.
        if (fremdesKonto) {
            return@withLock WechselErgebnis.Fehler("konto")
        }

        // Queue neu schreiben: geparktes Ziel raus, aktuelles Konto rein.
        val rest = KontenLogik.entfernen(geparkt, ziel.username)
        // If the active account has the same name as the target, it is not parked again, so the
        // list never holds the account that is now active.
        val neu = if (aktuell != null && !KontenLogik.gleich(aktuell.username, ziel.username))
            KontenLogik.einparken(rest, aktuell) else null
        speichern(if (neu != null) neu else rest)

        // Tokens des Zielkontos setzen
        tokenStore.jeMehrereKonten = true
        tokenStore.clearTokens()
        tokenStore.isGuestMode = false
        tokenStore.username = user ?: ziel.username
        tokenStore.accessToken = access
        // expiresIn is in seconds and defaults to 3600; at 1000 s now, the token counts as valid
        // until 4600 s.
        tokenStore.accessTokenExpiresAt = System.currentTimeMillis() / 1000 +
            (body.expiresIn ?: 3600)
        tokenStore.refreshToken = refresh
        // 0 when neither the response nor the parked entry carries an ID.
        tokenStore.aktiveKontoId = kontoId ?: ziel.id ?: 0
        body.streamToken?.takeIf { it.isNotBlank() }?.let { tokenStore.streamJwt = it }

        cookiesLeeren()
        neustarten()
        WechselErgebnis.Fertig
        }
        } finally {
            LaufendeUebertragungen.wechselFreigeben()
        }
    }

    /** Parkeintrag für das aktuell angemeldete Konto, oder null wenn keiner gebildet werden kann. */
    private suspend fun aktivParkEintrag(): GeparktesKonto? {
        val username = aktivesKonto() ?: return null
        // Nutzerdaten vom Server; ohne gültigen Nutzernamen bleiben sie ungenutzt.
        val me = runCatching { api.getAuthMeEnvelope().body()?.user }.getOrNull()
            ?.takeIf { it.username.isNotBlank() }
        val kontoId = me?.id?.takeIf { it > 0 }
        // Ohne Serverantwort taugt nur ein lokaler Name ohne '@' als Kennung.
        val nutzername = me?.username ?: username.takeIf { !it.contains('@') } ?: return null
        val token = tokenStore.refreshToken?.takeIf { it.isNotBlank() } ?: return null

        // Gespeichertes Passwort ohne Besitzer dem aktuellen Konto zuordnen, wenn
        // der letzte Login zu dessen Namen oder E-Mail passt.
        if (tokenStore.savedPasswordOwner == null &&
            !tokenStore.savedPassword.isNullOrEmpty()) {
            val bisherigerLogin = tokenStore.lastUsername
            val istBesitzer = bisherigerLogin != null && (
                KontenLogik.gleich(bisherigerLogin, nutzername) ||
                (me?.email?.takeIf { it.isNotBlank() }
                    ?.let { KontenLogik.gleich(bisherigerLogin, it) } == true)
            )
            if (istBesitzer) {
                tokenStore.savedPasswordOwner = nutzername
                tokenStore.savedPasswordLogin = bisherigerLogin
                if (kontoId != null) tokenStore.savedPasswordOwnerId = kontoId
            }
        }
        // Side effect: the ID reported by the server replaces the stored active ID, even if
        // parking is aborted later.
        if (kontoId != null) tokenStore.aktiveKontoId = kontoId
        return GeparktesKonto(
            nutzername,
            me?.displayName,
            me?.avatar,
            token,
            System.currentTimeMillis(),
            // Ohne Server-ID die zuletzt gespeicherte aktive Konto-ID
            kontoId ?: tokenStore.aktiveKontoId.takeIf { it > 0 },
        )
    }

    /** WebView-Speicher zum Leeren vormerken und Cookies sofort löschen. */
    private fun cookiesLeeren() {
        tokenStore.webSpeicherLeeren = true
        // Fehler beim Löschen werden ignoriert.
        runCatching { cookieJar.clearAll() }
        runCatching { CookieManager.getInstance().removeAllCookies(null) ; CookieManager.getInstance().flush() }
    }

    /**
     * Änderungen festschreiben (bis zu drei Versuche), Launcher-Activity neu
     * starten und den Prozess beenden.
     */
    private fun neustarten() {
        var ok = false
        // Stops after the first successful commit; if all three attempts fail, the restart still
        // happens without the changes being committed.
        repeat(3) { if (!ok) ok = tokenStore.festschreiben() }
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        if (intent != null) {
            ctx.startActivity(Intent.makeRestartActivityTask(intent.component))
        }
        // The process is killed here after the restart was scheduled, so nothing after a call to
        // neustarten() runs; callers only return Fertig in theory.
        Runtime.getRuntime().exit(0)
    }

    private fun speichern(queue: List<GeparktesKonto>) {
        // An empty list is stored as null, not as an empty JSON array.
        tokenStore.kontenGeparktJson = if (queue.isEmpty()) null else KontenLogik.schreiben(queue)
    }
}
