/*
 * Part of the backend stand-in (BackendStandIn.kt): accounts. Registration, login (username or
 * e-mail), guest access, token refresh and logout, the signed-in user and own profile (display name,
 * bio, presence, e-mail, password), settings (read and saved), the SSO bridge and device tokens; the
 * age gate (birth date once, age band, a parent's consent under 16, sessions ended under 13) and the
 * ID photo for FSK18 (multipart, consent and a JPEG/PNG required, one review at a time; tests decide
 * it with [decideIdCheck], as the human review team does).
 * Also: invite codes at registration (the inviter, "werber", is answered and followed; an unknown code
 * is a 404, on which the app retries without it), the forgot-password mail (a reset link per known
 * account, kept in [resetLinks]), e-mail confirmation (a link to each new or changed address, kept in
 * [confirmLinks]; [confirmEmail] opens one), two-factor login (TOTP per RFC 6238, HMAC-SHA1, 30 s, 6 digits, from
 * the secret handed out at enable and confirmed by a code; backup codes count once), the deletion
 * request, DM privacy, forgetting a parked account (its refresh token ends), the parental status (from
 * the age gate's birth date and parent consent: under 18 is a minor), and the eID age check: a session
 * is opened, but there is no eID service here (the AusweisApp isn't integrated), so no session is ever
 * confirmed by one; the app's eID client refuses before it would be needed.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate
import java.time.Instant
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec


class Accounts(backend: BackendStandIn) : Area(backend) {

    val deviceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Reset links sent by the forgot-password mail: token to account name. */
    val resetLinks = ConcurrentHashMap<String, String>()

    /** Confirmation links sent to a new or changed e-mail address: token to account name. */
    val confirmLinks = ConcurrentHashMap<String, String>()
    /** Ids of the accounts whose current e-mail address was confirmed through its link. */
    private val emailConfirmed: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /** Mails [account] a link confirming its address; until it is opened, the address counts as unconfirmed. */
    private fun sendConfirmLink(account: Account) {
        emailConfirmed -= account.id
        confirmLinks.entries.removeIf { it.value == account.username.lowercase() }
        val token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(18).also { SecureRandom().nextBytes(it) })
        confirmLinks[token] = account.username.lowercase()
    }

    /** Opens a confirmation link from the mail, as its recipient does. */
    fun confirmEmail(token: String) {
        confirmLinks.remove(token)?.let { accounts[it] }?.let { emailConfirmed += it.id }
    }

    /** Two-factor state per account id: the secret handed out at enable, whether a code confirmed it. */
    private class TwoFactor(val secret: String, @Volatile var enabled: Boolean = false, val backupCodes: MutableSet<String> = ConcurrentHashMap.newKeySet())
    private val twoFactor = ConcurrentHashMap<Int, TwoFactor>()
    private val dmPrivacy = ConcurrentHashMap<Int, String>()
    /** The consents each account gave (PUT api/consent), as sent. */
    val consents = ConcurrentHashMap<Int, Map<String, Any?>>()
    private val deletionRequests = ConcurrentHashMap<Int, Map<String, Any?>>()
    /** eID age checks by id: owner id and status (PENDING until an eID service confirms, which none here does). */
    private val ageChecks = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** The invite code an account hands on (in its install link): its name's letters and digits, then its id. */
    fun inviteCode(account: Account): String =
        account.username.uppercase().filter { it in 'A'..'Z' || it in '0'..'9' }.take(12) + account.id

    /** The TOTP code of [secret] (base32) at [time], as an authenticator app shows it (RFC 6238). */
    fun totp(secret: String, time: Instant = Instant.now(), stepOffset: Long = 0): String {
        val key = base32(secret)
        val step = time.epochSecond / 30 + stepOffset
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
            .doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array())
        val o = mac.last().toInt() and 0x0f
        val bin = ((mac[o].toInt() and 0x7f) shl 24) or ((mac[o + 1].toInt() and 0xff) shl 16) or
            ((mac[o + 2].toInt() and 0xff) shl 8) or (mac[o + 3].toInt() and 0xff)
        return (bin % 1_000_000).toString().padStart(6, '0')
    }

    private val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    private fun base32(text: String): ByteArray {
        var buffer = 0; var bits = 0
        val out = java.io.ByteArrayOutputStream()
        for (c in text.uppercase().filter { it != '=' && it != ' ' }) {
            buffer = (buffer shl 5) or alphabet.indexOf(c).also { require(it >= 0) { "not base32" } }
            bits += 5
            if (bits >= 8) { out.write((buffer shr (bits - 8)) and 0xff); bits -= 8 }
        }
        return out.toByteArray()
    }

    private fun newSecret(): String {
        val bytes = ByteArray(20).also { SecureRandom().nextBytes(it) }
        val sb = StringBuilder()
        var buffer = 0; var bits = 0
        for (b in bytes) {
            buffer = (buffer shl 8) or (b.toInt() and 0xff); bits += 8
            while (bits >= 5) { sb.append(alphabet[(buffer shr (bits - 5)) and 31]); bits -= 5 }
        }
        return sb.toString()
    }

    /** A code of the current 30 s step or the one before or after (clock drift), or an unused backup code. */
    private fun codeValid(tf: TwoFactor, code: String): Boolean =
        (-1L..1L).any { totp(tf.secret, stepOffset = it) == code } || tf.backupCodes.remove(code.uppercase())

    private fun enable2fa(caller: Account): Pair<Int, Any> {
        if (twoFactor[caller.id]?.enabled == true) return 409 to mapOf("error" to "Zwei-Faktor-Anmeldung ist schon aktiv")
        val secret = newSecret()
        twoFactor[caller.id] = TwoFactor(secret)
        val uri = "otpauth://totp/QuariRix:${java.net.URLEncoder.encode(caller.username, "UTF-8")}?secret=$secret&issuer=QuariRix&digits=6&period=30"
        return 200 to mapOf("secret" to secret, "qrCodeUrl" to uri, "otpauthUri" to uri)
    }

    private fun verify2fa(caller: Account, json: JsonObject): Pair<Int, Any> {
        val tf = twoFactor[caller.id] ?: return 409 to mapOf("error" to "Zuerst die Einrichtung starten")
        if (tf.enabled) return 409 to mapOf("error" to "Zwei-Faktor-Anmeldung ist schon aktiv")
        if (json.str("secret") != tf.secret) return 400 to mapOf("error" to "Einrichtung abgelaufen, bitte neu starten")
        if (!codeValid(tf, json.str("code").orEmpty())) return 400 to mapOf("error" to "Code ungültig")
        val codes = json.getAsJsonArray("backupCodes")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString?.uppercase() }.orEmpty()
        tf.backupCodes += codes
        tf.enabled = true
        return 200 to mapOf("ok" to true, "backupCodes" to codes)
    }

    private fun forgotPassword(json: JsonObject): Pair<Int, Any> {
        val id = (json.str("identifier") ?: json.str("email"))?.trim().orEmpty()
        if (id.isEmpty()) return 400 to mapOf("error" to "E-Mail oder Benutzername fehlt")
        val account = accounts.values.firstOrNull { !it.guest && (it.username.equals(id, true) || it.email.equals(id, true)) }
            ?: return 404 to mapOf("error" to "Kein Konto mit dieser E-Mail oder diesem Namen")
        val token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(18).also { SecureRandom().nextBytes(it) })
        resetLinks[token] = account.username.lowercase()
        return 200 to mapOf("success" to true, "message" to "Link zum Zurücksetzen an ${mask(account.email)} gesendet")
    }

    private fun age(account: Account): Int? =
        runCatching { LocalDate.parse(account.birthDate) }.getOrNull()?.let { java.time.Period.between(it, today()).years }

    /** The parental consent as the app reads it: a minor (under 18) needs the parent's approval. */
    private fun parental(account: Account): Map<String, Any?> {
        val minor = age(account)?.let { it < 18 } ?: false
        return mapOf(
            "parental_consent_status" to (account.parentStatus ?: if (minor) "none" else "not_required"),
            "is_underage" to minor,
        )
    }

    private fun requestDeletion(caller: Account, json: JsonObject): Pair<Int, Any> {
        val now = Instant.now()
        val request = deletionRequests.computeIfAbsent(caller.id) {
            mapOf("id" to caller.id, "status" to "pending", "requested_at" to now.toString(),
                "scheduled_at" to now.plus(java.time.Duration.ofDays(30)).toString(), "reason" to json.str("reason").orEmpty())
        }
        return 200 to deletionStatus(caller) + mapOf("success" to true, "message" to "Löschung vorgemerkt", "scheduled_at" to request["scheduled_at"])
    }

    private fun deletionStatus(caller: Account): Map<String, Any?> {
        val request = deletionRequests[caller.id]
        return mapOf("has_request" to (request != null), "request" to request)
    }

    private fun setDmPrivacy(caller: Account, json: JsonObject): Pair<Int, Any> {
        val value = json.str("dm_privacy")
        if (value !in setOf("everyone", "followers", "friends", "nobody")) return 400 to mapOf("error" to "Ungültiger Wert")
        dmPrivacy[caller.id] = value!!
        return 200 to emptyMap<String, Any>()
    }

    /** Who may message [account] directly: everyone, followers/friends or nobody. */
    fun dmPrivacyOf(account: Account): String = dmPrivacy[account.id] ?: "everyone"

    private fun startAgeCheck(caller: Account): Pair<Int, Any> {
        val id = java.util.UUID.randomUUID().toString()
        val nonce = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) })
        val expires = Instant.now().plus(java.time.Duration.ofMinutes(10)).toString()
        ageChecks[id] = mutableMapOf("owner" to caller.id, "status" to "PENDING", "expiresAt" to expires)
        return 201 to mapOf(
            "verificationId" to id, "status" to "PENDING", "method" to "EID", "assuranceLevel" to "substantial",
            "tcTokenUrl" to "${baseUrl}api/v1/age-verifications/$id/tc-token", "nonce" to nonce, "expiresAt" to expires,
        )
    }

    private fun ageCheck(caller: Account, id: String, cancel: Boolean): Pair<Int, Any> {
        val check = ageChecks[id]?.takeIf { it["owner"] == caller.id } ?: return 404 to mapOf("error" to "Prüfung nicht gefunden")
        if (cancel && check["status"] == "PENDING") check["status"] = "CANCELLED"
        return 200 to mapOf("verificationId" to id, "status" to check["status"], "ageLevel" to null)
    }

    /** The caller's confirmed eID age level; with no eID service here, none is ever confirmed. */
    private fun myAgeCheck(caller: Account): Map<String, Any?> {
        val done = ageChecks.values.firstOrNull { it["owner"] == caller.id && it["status"].toString().endsWith("_VERIFIED") }
        return mapOf("status" to (done?.get("status") ?: "UNVERIFIED"), "ageLevel" to done?.get("ageLevel"))
    }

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
        val code = json.str("invite_code")?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
        val werber = code?.let { c -> accounts.values.firstOrNull { !it.guest && inviteCode(it) == c } ?: return 404 to mapOf("error" to "Einladungscode unbekannt") }
        val account = newAccount(username, email, password, json.str("birth_date"), guest = false)
        if (email.isNotEmpty()) sendConfirmLink(account)
        // The invited account follows its inviter.
        werber?.let { account.following += it.id }
        return 201 to session(account, isNew = true) + mapOf("werber" to werber?.let { mapOf("username" to it.username, "folgt" to true) })
    }

    private fun login(json: JsonObject): Pair<Int, Any> {
        val identifier = json.str("identifier")?.trim().orEmpty()
        val account = accounts.values.firstOrNull {
            !it.guest && (it.username.equals(identifier, true) || it.email.equals(identifier, true))
        }
        if (account == null || !hash(account.salt, json.str("password").orEmpty()).contentEquals(account.passwordHash)) {
            return 401 to mapOf("error" to "Benutzername oder Passwort falsch")
        }
        val tf = twoFactor[account.id]?.takeIf { it.enabled }
        if (tf != null) {
            val code = json.str("totp_code")?.trim().orEmpty()
            if (code.isEmpty()) return 200 to mapOf("requires_2fa" to true, "temp_session_id" to token(account, 300), "message" to "Code aus der Authenticator-App nötig")
            if (!codeValid(tf, code)) return 401 to mapOf("error" to "Code ungültig", "code" to "INVALID_2FA_CODE")
        }
        return 200 to session(account, isNew = false)
    }

    private fun guest(json: JsonObject): Pair<Int, Any> {
        val name = json.str("name")?.trim().orEmpty().ifEmpty { "Gast" }
        val account = newAccount("$name-${nextId.get()}", json.str("email").orEmpty(), "", null, guest = true)
        // The app keeps a guest's session from "token" (no refresh).
        return 200 to session(account, isNew = true) + mapOf("token" to token(account, 86_400))
    }

    private fun refresh(json: JsonObject): Pair<Int, Any> {
        val old = json.str("refresh_token") ?: return 401 to mapOf("error" to "missing or malformed token")
        val account = refreshTokens.remove(old)?.let { accounts[it] } ?: return 401 to mapOf("error" to "refresh token invalid")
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
            if (!caller.email.equals(email, true)) sendConfirmLink(caller)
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
            // Every minor may ask (under 18 counts as underage, see [parental]); the gate requires it under 16.
            band(caller.birthDate) !in setOf("13_15", "16_17") -> return 409 to mapOf("error" to "Keine Einwilligung nötig", "code" to "parent_not_applicable")
            caller.parentStatus == "approved" -> return 409 to mapOf("error" to "Schon freigegeben", "code" to "parent_already_approved")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> return 400 to mapOf("error" to "Ungültige E-Mail-Adresse", "code" to "parent_email_invalid")
            email.equals(caller.email, true) -> return 400 to mapOf("error" to "Das ist deine eigene E-Mail-Adresse", "code" to "parent_email_is_own")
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
            "fehlt" to if (verified) emptyList() else missing(caller), "pruefung" to check,
        )
    }

    /** The steps before the photo, as the ID-photo screen lists them: a confirmed e-mail, a birth date, 18 years. */
    private fun missing(caller: Account): List<String> = listOfNotNull(
        "email_bestaetigen".takeIf { caller.id !in emailConfirmed },
        "geburtsdatum".takeIf { caller.birthDate == null },
        "unter_18".takeIf { caller.birthDate != null && band(caller.birthDate) != "adult" },
    )

    /** Takes the ID photo for review: consent given, a JPEG or PNG, an adult, no review running. */
    private fun submitAusweis(caller: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> = synchronized(caller) {
        val parts = multipart(ex, raw)
        val photo = parts["bild"]
        val jpeg = photo != null && photo.size > 3 && photo[0] == 0xFF.toByte() && photo[1] == 0xD8.toByte()
        val png = photo != null && photo.size > 8 && String(photo, 1, 3, Charsets.ISO_8859_1) == "PNG"
        when {
            caller.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können keinen Ausweis einreichen")
            missing(caller).isNotEmpty() -> return 409 to mapOf("ok" to false, "code" to "voraussetzungen", "error" to "Zuerst die übrigen Schritte erledigen")
            parts["zustimmung"]?.toString(Charsets.UTF_8)?.trim() != "1" ->
                return 400 to mapOf("ok" to false, "code" to "zustimmung_fehlt", "error" to "Zustimmung fehlt")
            photo == null || (!jpeg && !png) -> return 400 to mapOf("ok" to false, "code" to "kein_bild", "error" to "Kein Foto (JPEG oder PNG)")
            photo.size > 10 * 1024 * 1024 -> return 413 to mapOf("ok" to false, "code" to "zu_gross", "error" to "Foto zu groß")
            caller.idCheck?.get("status") == "pending" -> return 409 to mapOf("ok" to false, "code" to "laeuft", "error" to "Prüfung läuft schon")
            caller.idCheck?.get("status") == "bestaetigt" -> return 409 to mapOf("ok" to false, "code" to "verifiziert", "error" to "Schon bestätigt")
        }
        caller.idCheck = mapOf("status" to "pending", "eingereicht_at" to java.time.Instant.now().toString(),
            "entschieden_at" to null, "grund" to null)
        200 to mapOf("ok" to true, "status" to "pending")
    }

    /** Decides the caller's running ID-photo review, as the review team does by hand. */
    fun decideIdCheck(username: String, accepted: Boolean, reason: String? = null) {
        val account = accounts.getValue(username.lowercase())
        val check = checkNotNull(account.idCheck) { "no review for $username" }
        check(check["status"] == "pending") { "review of $username already decided" }
        account.idCheck = check + mapOf("status" to if (accepted) "bestaetigt" else "rejected",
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
            "GET /api/auth/me" -> caller?.let { 200 to mapOf("user" to user(it) + parental(it) + ("totp_enabled" to (twoFactor[it.id]?.enabled == true))) } ?: unauthorized(ex)
            "POST /api/auth/forgot-password" -> forgotPassword(json)
            "PUT /api/consent" -> caller?.let {
                @Suppress("UNCHECKED_CAST")
                val given = gson.fromJson(json, Map::class.java) as Map<String, Any?>
                consents.merge(it.id, given + ("updated_at" to Instant.now().toString())) { old, new -> old + new }
                200 to consents.getValue(it.id)
            } ?: unauthorized(ex)
            "POST /api/auth/2fa/enable" -> caller?.let { enable2fa(it) } ?: unauthorized(ex)
            "POST /api/auth/2fa/verify" -> caller?.let { verify2fa(it, json) } ?: unauthorized(ex)
            "GET /api/auth/2fa/status" -> caller?.let { 200 to mapOf("enabled" to (twoFactor[it.id]?.enabled == true)) } ?: unauthorized(ex)
            "POST /api/auth/konten/vergessen" -> {
                // A parked account is forgotten: its refresh token no longer works.
                json.str("refresh_token")?.let { refreshTokens.remove(it) }
                200 to emptyMap<String, Any>()
            }
            "GET /api/parental/status" -> caller?.let { 200 to parental(it).let { p -> mapOf("status" to p["parental_consent_status"], "is_underage" to p["is_underage"]) } } ?: unauthorized(ex)
            "GET /api/users/check-access" -> caller?.let {
                val p = parental(it)
                val minor = p["is_underage"] == true
                200 to mapOf("can_access" to (it.id !in lockedOut), "age" to age(it), "is_underage" to minor,
                    "parental_status" to p["parental_consent_status"], "parental_verified" to (it.parentStatus == "approved"))
            } ?: unauthorized(ex)
            "GET /api/me/deletion-request" -> caller?.let { 200 to deletionStatus(it) } ?: unauthorized(ex)
            "POST /api/me/deletion-request" -> caller?.let { requestDeletion(it, json) } ?: unauthorized(ex)
            "GET /api/users/me/dm-privacy" -> caller?.let { 200 to mapOf("dm_privacy" to dmPrivacyOf(it)) } ?: unauthorized(ex)
            "PATCH /api/users/me/dm-privacy" -> caller?.let { setDmPrivacy(it, json) } ?: unauthorized(ex)
            "GET /api/v1/users/me/age-verification" -> caller?.let { 200 to myAgeCheck(it) } ?: unauthorized(ex)
            "POST /api/v1/age-verifications" -> caller?.let { startAgeCheck(it) } ?: unauthorized(ex)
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
                val check = Regex("/api/v1/age-verifications/([^/]+)(/cancel)?").matchEntire(path)
                when {
                    check == null -> null
                    caller == null -> unauthorized(ex)
                    method == "GET" && check.groupValues[2].isEmpty() -> ageCheck(caller, check.groupValues[1], cancel = false)
                    method == "POST" && check.groupValues[2].isNotEmpty() -> ageCheck(caller, check.groupValues[1], cancel = true)
                    else -> null
                }
            }
        }
    }
}
