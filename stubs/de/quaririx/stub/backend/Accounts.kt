/*
 * Part of the backend stand-in (BackendStandIn.kt): accounts. Registration, login (username or
 * e-mail), guest access, token refresh and logout, the signed-in user and own profile (display name,
 * bio, presence, e-mail, password), settings (read and saved), the SSO bridge and device tokens; the
 * age gate (birth date once, age band, a parent's consent under 16, sessions ended under 13) and the
 * ID photo for FSK18 (multipart, consent and a JPEG/PNG required, one review at a time; tests decide
 * it with [decideIdCheck], as the human review team does).
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate


class Accounts(backend: BackendStandIn) : Area(backend) {

    val deviceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun register(json: JsonObject): Pair<Int, Any> {
        val username = json.str("username")?.trim().orEmpty()
        val email = json.str("email")?.trim().orEmpty()
        val password = json.str("password").orEmpty()
        val confirm = json.str("password_confirm") ?: password
        if (username.length < 3) return 400 to mapOf("error" to "Benutzername zu kurz")
        if (password.length < 8) return 400 to mapOf("error" to "Passwort zu kurz")
        if (password != confirm) return 400 to mapOf("error" to "Passwörter stimmen nicht überein")
        if (accounts.values.any { it.username.equals(username, true) || (email.isNotEmpty() && it.email.equals(email, true)) }) {
            return 409 to mapOf("error" to "Benutzername oder E-Mail bereits vergeben")
        }
        val account = newAccount(username, email, password, json.str("birth_date"), guest = false)
        return 201 to session(account, isNew = true)
    }

    private fun login(json: JsonObject): Pair<Int, Any> {
        val identifier = json.str("identifier")?.trim().orEmpty()
        val account = accounts.values.firstOrNull {
            !it.guest && (it.username.equals(identifier, true) || it.email.equals(identifier, true))
        }
        if (account == null || !hash(account.salt, json.str("password").orEmpty()).contentEquals(account.passwordHash)) {
            return 401 to mapOf("error" to "Benutzername oder Passwort falsch")
        }
        return 200 to session(account, isNew = false)
    }

    private fun guest(json: JsonObject): Pair<Int, Any> {
        val name = json.str("name")?.trim().orEmpty().ifEmpty { "Gast" }
        val account = newAccount("$name-${nextId.get()}", json.str("email").orEmpty(), "", null, guest = true)
        return 200 to session(account, isNew = true)
    }

    private fun refresh(json: JsonObject): Pair<Int, Any> {
        val old = json.str("refresh_token") ?: return 401 to mapOf("error" to "missing or malformed token")
        val account = refreshTokens.remove(old)?.let { accounts[it] } ?: return 401 to mapOf("error" to "session not found")
        return 200 to session(account, isNew = false)
    }

    /** The signed-in user's own profile (GET api/me), as the profile screen reads it. */
    private fun me(account: Account) = user(account) + mapOf(
        "displayName" to (account.profile["displayName"] ?: account.username),
        "status" to (account.profile["status"] ?: "offline"),
        "presence" to mapOf("status" to (account.profile["status"] ?: "offline"), "customText" to account.profile["customText"]),
        "social" to mapOf(
            "followers" to accounts.values.count { account.id in it.following },
            "following" to account.following.size,
        ),
        "wallet" to account.balances.mapKeys { it.key.lowercase() },
    )

    /** Saves the fields sent; a missing or null one stays as it was. */
    private fun updateProfile(caller: Account, json: JsonObject): Pair<Int, Any> {
        val name = json.str("displayName")?.trim()
        val bio = json.str("bio")?.trim()
        if (name != null && name.length !in 1..40) return 400 to mapOf("error" to "Anzeigename: 1 bis 40 Zeichen")
        if (bio != null && bio.length > 500) return 400 to mapOf("error" to "Bio zu lang")
        name?.let { caller.profile["displayName"] = it }
        bio?.let { caller.profile["bio"] = it }
        return 200 to emptyMap<String, Any>()
    }

    private fun updateEmail(caller: Account, json: JsonObject): Pair<Int, Any> {
        val email = json.str("email")?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return 400 to mapOf("error" to "Ungültige E-Mail-Adresse")
        synchronized(accounts) {
            if (accounts.values.any { it !== caller && it.email.equals(email, true) }) {
                return 409 to mapOf("error" to "E-Mail bereits vergeben")
            }
            caller.email = email
        }
        return 200 to mapOf("ok" to true, "email" to email)
    }

    private fun changePassword(caller: Account, json: JsonObject): Pair<Int, Any> {
        val new = json.str("newPassword").orEmpty()
        if (!hash(caller.salt, json.str("currentPassword").orEmpty()).contentEquals(caller.passwordHash)) {
            return 403 to mapOf("error" to "Aktuelles Passwort falsch")
        }
        if (new.length < 8) return 400 to mapOf("error" to "Passwort zu kurz")
        caller.passwordHash = hash(caller.salt, new)
        return 200 to emptyMap<String, Any>()
    }

    /** Age band of a birth date (ISO yyyy-MM-dd), or null when it can't be read or lies ahead. */
    private fun band(birthDate: String?): String? {
        val born = runCatching { LocalDate.parse(birthDate) }.getOrNull()?.takeIf { !it.isAfter(today()) } ?: return null
        val age = java.time.Period.between(born, today()).years
        return when {
            age < 13 -> "under13"
            age < 16 -> "13_15"
            age < 18 -> "16_17"
            else -> "adult"
        }
    }

    /** Under 16 needs a parent's consent (until the parent confirms the mail). */
    private fun youthStatus(caller: Account): Map<String, Any?> {
        val band = band(caller.birthDate)
        return mapOf(
            "band" to band, "parentRequired" to (band == "13_15" && caller.parentStatus != "approved"),
            "parent" to caller.parentStatus?.let { mapOf("status" to it, "emailHint" to mask(caller.parentEmail.orEmpty())) },
        )
    }

    private fun mask(email: String) = email.replace(Regex("^(.).*(@.*)$"), "$1***$2")

    /** The birth date can be given once; it is locked after that. */
    private fun setBirthDate(caller: Account, json: JsonObject): Pair<Int, Any> = synchronized(caller) {
        val date = json.str("birthDate") ?: json.str("birth_date")
        if (caller.birthDate != null) return 409 to mapOf("error" to "Geburtsdatum schon gesetzt", "code" to "birth_date_locked")
        val band = band(date) ?: return 400 to mapOf("error" to "Ungültiges Geburtsdatum", "code" to "invalid_birth_date")
        caller.birthDate = date
        // Under 13 there is no account: the session ends.
        if (band == "under13") revokeAll(caller)
        200 to mapOf("band" to band)
    }

    private fun revokeAll(account: Account) {
        refreshTokens.entries.removeIf { it.value == account.username.lowercase() }
        lockedOut += account.id
    }

    private fun requestParent(caller: Account, json: JsonObject): Pair<Int, Any> = synchronized(caller) {
        val email = json.str("email")?.trim().orEmpty()
        when {
            band(caller.birthDate) != "13_15" -> return 409 to mapOf("error" to "Keine Einwilligung nötig", "code" to "parent_not_applicable")
            caller.parentStatus == "approved" -> return 409 to mapOf("error" to "Schon freigegeben", "code" to "parent_already_approved")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> return 400 to mapOf("error" to "Ungültige E-Mail-Adresse", "code" to "invalid_email")
            email.equals(caller.email, true) -> return 400 to mapOf("error" to "Das ist deine eigene E-Mail-Adresse", "code" to "parent_email_is_child")
        }
        caller.parentEmail = email
        caller.parentStatus = "pending"
        200 to mapOf("status" to "pending", "mailSent" to true)
    }

    /** Whether the caller may see FSK18: only after an accepted ID photo. */
    private fun ausweisStatus(caller: Account): Map<String, Any?> {
        val check = caller.idCheck
        val verified = check?.get("status") == "bestaetigt"
        return mapOf(
            "verifiziert" to verified, "verifiziert_via" to if (verified) "ausweis_foto" else null,
            "fehlt" to if (verified) emptyList() else listOf("ausweis"), "pruefung" to check,
        )
    }

    /** Takes the ID photo for review: consent given, a JPEG or PNG, an adult, no review running. */
    private fun submitAusweis(caller: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> = synchronized(caller) {
        val parts = multipart(ex, raw)
        val photo = parts["bild"]
        val jpeg = photo != null && photo.size > 3 && photo[0] == 0xFF.toByte() && photo[1] == 0xD8.toByte()
        val png = photo != null && photo.size > 8 && String(photo, 1, 3, Charsets.ISO_8859_1) == "PNG"
        when {
            caller.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können keinen Ausweis einreichen")
            parts["zustimmung"]?.toString(Charsets.UTF_8)?.trim() != "1" ->
                return 400 to mapOf("ok" to false, "code" to "zustimmung_fehlt", "error" to "Zustimmung fehlt")
            photo == null || (!jpeg && !png) -> return 400 to mapOf("ok" to false, "code" to "kein_bild", "error" to "Kein Foto (JPEG oder PNG)")
            photo.size > 10 * 1024 * 1024 -> return 413 to mapOf("ok" to false, "code" to "zu_gross", "error" to "Foto zu groß")
            caller.idCheck?.get("status") == "eingereicht" -> return 409 to mapOf("ok" to false, "code" to "laeuft", "error" to "Prüfung läuft schon")
            caller.idCheck?.get("status") == "bestaetigt" -> return 409 to mapOf("ok" to false, "code" to "verifiziert", "error" to "Schon bestätigt")
        }
        caller.idCheck = mapOf("status" to "eingereicht", "eingereicht_at" to java.time.Instant.now().toString(),
            "entschieden_at" to null, "grund" to null)
        200 to mapOf("ok" to true, "status" to "eingereicht")
    }

    /** Decides the caller's running ID-photo review, as the review team does by hand. */
    fun decideIdCheck(username: String, accepted: Boolean, reason: String? = null) {
        val account = accounts.getValue(username.lowercase())
        val check = checkNotNull(account.idCheck) { "no review for $username" }
        check(check["status"] == "eingereicht") { "review of $username already decided" }
        account.idCheck = check + mapOf("status" to if (accepted) "bestaetigt" else "abgelehnt",
            "entschieden_at" to java.time.Instant.now().toString(), "grund" to reason)
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "POST /api/auth/register" -> register(json)
            "POST /api/auth/login" -> login(json)
            "POST /api/auth/guest" -> guest(json)
            "POST /api/auth/token" -> refresh(json)
            "POST /api/auth/logout", "POST /api/auth/revoke" -> {
                bearer(ex)?.let { revoked += it }
                200 to emptyMap<String, Any>()
            }
            "GET /api/auth/me" -> caller?.let { 200 to mapOf("user" to user(it)) } ?: unauthorized(ex)
            "GET /api/me" -> caller?.let { 200 to me(it) } ?: unauthorized(ex)
            "PUT /api/me/profile" -> caller?.let { updateProfile(it, json) } ?: unauthorized(ex)
            "PATCH /api/users/email" -> caller?.let { updateEmail(it, json) } ?: unauthorized(ex)
            "PUT /api/me/presence" -> caller?.let {
                json.str("status")?.let { s -> it.profile["status"] = s }
                json.str("customText")?.let { t -> it.profile["customText"] = t.take(100) }
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            "PUT /api/me/password" -> caller?.let { changePassword(it, json) } ?: unauthorized(ex)
            "GET /api/youth/me" -> caller?.let { 200 to youthStatus(it) } ?: unauthorized(ex)
            "POST /api/youth/me/birth-date" -> caller?.let { setBirthDate(it, json) } ?: unauthorized(ex)
            "POST /api/youth/me/parent" -> caller?.let { requestParent(it, json) } ?: unauthorized(ex)
            "GET /api/me/ausweis" -> caller?.let { 200 to ausweisStatus(it) } ?: unauthorized(ex)
            "POST /api/me/ausweis" -> caller?.let { submitAusweis(it, ex, raw) } ?: unauthorized(ex)
            "GET /api/me/settings" -> caller?.let { 200 to it.settings } ?: unauthorized(ex)
            "PUT /api/me/settings" -> caller?.let {
                @Suppress("UNCHECKED_CAST")
                it.settings.putAll(gson.fromJson(json, Map::class.java) as Map<String, Any>)
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            "GET /api/sso/bridge" -> caller?.let { 200 to mapOf("token" to token(it, 3600)) } ?: unauthorized(ex)
            "POST /api/device-tokens" -> caller?.let {
                deviceTokens += json.str("token").orEmpty()
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            else -> {
                null
            }
        }
    }
}
