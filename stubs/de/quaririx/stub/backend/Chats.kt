/*
 * Part of the backend stand-in (BackendStandIn.kt): direct messages over REST (start, send, read)
 * and the chat inbox with unread counts; media uploads (images, voice, video: kept in memory and
 * served back under media/dm/), interactions (polls, beams, shared effects), reactions, per-chat
 * settings and who is online; one message to several partners (senden-mehrere). Over the S1 socket (/chat/socket.io/): dm:send with its ack,
 * dm:message to the recipient (also for what is sent over REST), typing, read receipts, presence,
 * and the call signalling (call:request, call:incoming, call:accept(ed), call:end(ed); the call's
 * media runs over LiveKit, which can't be had here). REST and socket share one message store.
 * The inbox overview also names new followers (unread follow notifications), the followed with
 * their presence, suggestions (whom the followed follow) and the newest notification. A chat's
 * search and media gallery, reports (kept as received, for a human review that can't be had
 * here), groups (kept; no group chat exists in the app), civilization invites (a DM message of
 * the inviter's civilization, accepted by joining it as Civ.kt chooses), the double star of two
 * partners (from the UTC days on which both wrote) and the civilizations' colours.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate

class DirectMessage(
    val id: Int, val from: Account, val to: Account, val content: String, val createdAt: String,
    val attachments: List<Map<String, Any?>> = emptyList(), val type: String? = null,
    /** The message of the same thread this one answers (replyTo), if any. */
    val replyTo: DirectMessage? = null,
) {
    @Volatile var readAt: String? = null
    /** Who reacted with which emoji (account ids), in the order the emojis came. */
    val reactions: MutableMap<String, MutableSet<Int>> = java.util.Collections.synchronizedMap(LinkedHashMap())
}

/** A file sent in a DM, kept until the stand-in stops. */
class DmUpload(val id: String, val owner: Account, val mediaType: String, val mime: String, val bytes: ByteArray)

/** A call between two accounts; only signalling, the media server can't be had. */
class DmCall(val id: String, val caller: Account, val callee: Account, val type: String) {
    @Volatile var accepted = false
}

/** An invite into the inviter's civilization, sent as the DM message [messageId]; answered once. */
class CivInvite(val id: Int, val from: Account, val to: Account, val civ: String, val messageId: Int, val createdAt: String) {
    @Volatile var status = "pending"
    @Volatile var respondedAt: String? = null
}


class Chats(backend: BackendStandIn) : Area(backend) {

    private val nextMessage = AtomicInteger(1)
    val directMessages = java.util.concurrent.CopyOnWriteArrayList<DirectMessage>()
    private val nextUpload = AtomicInteger(1)
    val uploads = ConcurrentHashMap<String, DmUpload>()
    /** Chat settings per (owner id, partner id). */
    private val settings = ConcurrentHashMap<Pair<Int, Int>, JsonObject>()
    private val calls = ConcurrentHashMap<String, DmCall>()
    private val nextCall = AtomicInteger(1)
    private var sockets: Sockets? = null
    /** Reports of a chat or message, as received. */
    val reports = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    val groups = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    val civInvites = java.util.concurrent.CopyOnWriteArrayList<CivInvite>()
    private val nextInvite = AtomicInteger(1)

    private fun thread(a: Account, b: Account) = directMessages.filter { (it.from === a && it.to === b) || (it.from === b && it.to === a) }

    private fun blockedEither(a: Account, b: Account) = b.id in a.blocked || a.id in b.blocked

    /**
     * The inbox's people: new followers (their follow notification is still unread), the followed
     * with their presence, and whom the followed follow as suggestions; the newest notification.
     */
    private fun inboxPeople(me: Account): Map<String, Any?> {
        val followers = accounts.values.filter { me.id in it.following && !it.guest && !blockedEither(me, it) }
        val newFollowers = me.notifications.filter { it["type"] == "follow" && it["is_read"] == false }.reversed()
            .mapNotNull { n -> followers.firstOrNull { it.username == n["from_username"] }?.let { it to n["created_at"] } }
            .distinctBy { it.first.id }
            .map { (f, at) -> mapOf("id" to f.id, "username" to f.username, "displayName" to (f.profile["displayName"] ?: f.username), "followedAt" to at) }
        val followed = accounts.values.filter { it.id in me.following && !it.guest && !blockedEither(me, it) }.sortedBy { it.id }
        val online = { a: Account -> sockets?.online(a.id) == true }
        val statusUsers = followed.sortedByDescending(online).map {
            mapOf("id" to it.id, "username" to it.username, "displayName" to (it.profile["displayName"] ?: it.username),
                "presence" to if (online(it)) it.profile["status"]?.takeIf { s -> s != "offline" } ?: "online" else "offline",
                "statusText" to it.profile["customText"])
        }
        val suggested = accounts.values.filter { a -> a !== me && !a.guest && a.id !in me.following && !blockedEither(me, a) && followed.any { a.id in it.following } }
            .sortedBy { it.username }.take(10)
            .map { mapOf("id" to it.id, "username" to it.username, "display_name" to (it.profile["displayName"] ?: it.username), "is_following" to false) }
        val newest = me.notifications.lastOrNull()
        return mapOf("newFollowers" to newFollowers, "statusUsers" to statusUsers, "suggestedContacts" to suggested,
            "activitySummary" to newest?.let { n -> mapOf("preview" to n["body"], "lastAt" to n["created_at"],
                "unreadCount" to me.notifications.count { it["is_read"] == false }) })
    }

    /** The media of a chat, newest first, 20 a page before message [vor]; typ foto, video or all. */
    private fun media(me: Account, partner: Account, typ: String?, vor: Int?): List<Map<String, Any?>> {
        val kinds = when (typ) { "foto" -> setOf("image"); "video" -> setOf("video"); else -> setOf("image", "video") }
        return thread(me, partner).filter { vor == null || it.id < vor }.reversed().flatMap { m ->
            m.attachments.filter { it["media_type"] in kinds }.map { a ->
                mapOf("nachrichtId" to m.id, "typ" to if (a["media_type"] == "video") "video" else "foto", "url" to a["url"],
                    "vorschau" to if (a["media_type"] == "image") a["url"] else null, "erstelltAm" to m.createdAt)
            }
        }.take(20)
    }

    /**
     * The double star of two partners: the UTC days on which both wrote; its level from the shared
     * days of the last 30 (1, 3, 7, 14 days for levels 1 to 4), golden from 7 shared days in all.
     */
    private fun doppelstern(me: Account, partner: Account): Map<String, Any?> {
        val shared = thread(me, partner).groupBy { it.createdAt.take(10) }
            .filterValues { day -> day.any { it.from === me } && day.any { it.from === partner } }.keys.sorted()
        val last30 = shared.count { LocalDate.parse(it).isAfter(today().minusDays(30)) }
        val stufe = listOf(1, 3, 7, 14).count { last30 >= it }
        return mapOf("ok" to true, "stufe" to stufe, "enge" to last30 / 30.0, "gemeinsameTage30" to last30,
            "gemeinsameTageGesamt" to shared.size, "golden" to (shared.size >= 7), "letzterGemeinsamerTag" to shared.lastOrNull())
    }

    /** An invite as [viewer] sees it: incoming or not, whether they can answer, their civilization lock. */
    private fun invite(i: CivInvite, viewer: Account): Map<String, Any?> {
        val civ = backend.civ.info(i.civ)
        val incoming = i.to === viewer
        return mapOf("id" to i.id, "status" to i.status, "dmMessageId" to i.messageId, "createdAt" to i.createdAt,
            "respondedAt" to i.respondedAt,
            "civilization" to mapOf("id" to i.civ, "name" to civ?.get("name"), "emoji" to civ?.get("emoji"), "color" to civ?.get("color_primary")),
            "inviter" to mapOf("id" to i.from.id, "username" to i.from.username), "invitee" to mapOf("id" to i.to.id, "username" to i.to.username),
            "isIncoming" to incoming, "canRespond" to (incoming && i.status == "pending"),
            "daysUntilChange" to if (incoming && viewer.profile[Civ.CIV] != i.civ) backend.civ.daysLeft(viewer) else 0,
            "alreadyMember" to (i.to.profile[Civ.CIV] == i.civ))
    }

    /** Invites [partner] into the caller's civilization with a DM message that carries it. */
    private fun sendInvite(me: Account, partner: Account): Pair<Int, Any> {
        val civ = me.profile[Civ.CIV] ?: return 400 to mapOf("ok" to false, "code" to "no_civilization", "error" to "Du gehörst noch keiner Zivilisation an")
        val name = backend.civ.info(civ)?.get("name") ?: civ
        val (status, answer) = deliver(me, partner, "Einladung in die Zivilisation $name", emptyList(), "civ_invite")
        if (status != 201) return status to answer
        val messageId = ((answer as Map<*, *>)["message"] as Map<*, *>)["id"] as Int
        val invite = CivInvite(nextInvite.getAndIncrement(), me, partner, civ, messageId, java.time.Instant.now().toString())
        civInvites += invite
        return 200 to mapOf("ok" to true, "invite" to invite(invite, me))
    }

    /** The invitee accepts (joining the civilization, as far as their own choice's lock allows) or declines, once. */
    private fun answerInvite(me: Account, id: Int, accept: Boolean): Pair<Int, Any> {
        val invite = civInvites.firstOrNull { it.id == id && (it.to === me || it.from === me) } ?: return 404 to mapOf("ok" to false, "error" to "Einladung nicht gefunden")
        if (invite.to !== me) return 403 to mapOf("ok" to false, "error" to "Nur die eingeladene Person kann antworten")
        synchronized(invite) {
            if (invite.status != "pending") return 409 to mapOf("ok" to false, "code" to "already_answered", "error" to "Schon beantwortet", "invite" to invite(invite, me))
            if (accept) {
                val (status, answer) = backend.civ.join(me, invite.civ)
                if (status != 200) return status to mapOf("ok" to false, "code" to "civ_refused", "error" to (answer as Map<*, *>)["error"], "invite" to invite(invite, me))
            }
            invite.status = if (accept) "accepted" else "declined"
            invite.respondedAt = java.time.Instant.now().toString()
        }
        return 200 to mapOf("ok" to true, "invite" to invite(invite, me))
    }

    /** The caller's conversations, newest first, with what they haven't read. */
    private fun conversations(caller: Account): List<Map<String, Any?>> =
        directMessages.filter { it.from === caller || it.to === caller }
            .groupBy { if (it.from === caller) it.to else it.from }
            .entries.sortedByDescending { it.value.last().id }
            .map { (partner, thread) ->
                val last = thread.last()
                mapOf("partner_id" to partner.id, "partner_username" to partner.username, "last_content" to last.content,
                    "last_at" to last.createdAt, "last_sender_id" to last.from.id,
                    "unread_count" to thread.count { it.to === caller && it.readAt == null })
            }

    /** The thread with [partner]; what the partner sent is read from now on. */
    private fun readThread(caller: Account, partner: Account): List<Map<String, Any?>> {
        val thread = directMessages.filter { (it.from === caller && it.to === partner) || (it.from === partner && it.to === caller) }
        val unread = thread.filter { it.to === caller && it.readAt == null }
        unread.forEach { it.readAt = java.time.Instant.now().toString() }
        // The sender's open chat learns of it (read receipt).
        if (unread.isNotEmpty()) sockets?.toUser(partner.id, "dm:read", mapOf("byUsername" to caller.username))
        return thread.map { message(it, caller) }
    }

    private fun sendDirect(caller: Account, partner: Account, json: JsonObject): Pair<Int, Any> {
        val content = json.str("content")?.trim().orEmpty()
        val attachments = json.get("attachments")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        if (content.isEmpty() && attachments.isEmpty()) return 400 to mapOf("error" to "Nachricht ist leer")
        if (content.length > 2000) return 400 to mapOf("error" to "Nachricht zu lang (höchstens 2000 Zeichen)")
        // An attachment is a file the sender uploaded before.
        val kept = attachments.map { a ->
            val upload = uploads[a.str("asset_id").orEmpty()]?.takeIf { it.owner === caller }
                ?: return 400 to mapOf("error" to "Anhang nicht gefunden")
            mapOf("asset_id" to upload.id, "media_type" to upload.mediaType, "url" to mediaUrl(upload),
                "metadata" to a.get("metadata")?.let { gson.fromJson(it, Map::class.java) })
        }
        // replyTo names a message of this thread, which the answer quotes.
        val replyTo = json.get("replyTo")?.takeIf { it.isJsonPrimitive }?.asInt?.let { id ->
            thread(caller, partner).firstOrNull { it.id == id } ?: return 404 to mapOf("error" to "Nachricht nicht gefunden")
        }
        return deliver(caller, partner, content, kept, null, replyTo)
    }

    /** Stores a message and hands it to the recipient's sockets; refused across a block. */
    private fun deliver(caller: Account, partner: Account, content: String, attachments: List<Map<String, Any?>>, type: String?, replyTo: DirectMessage? = null): Pair<Int, Any> {
        if (partner.id in caller.blocked || caller.id in partner.blocked) return 403 to mapOf("error" to "Nicht möglich: blockiert", "code" to "blocked")
        val sent = DirectMessage(nextMessage.getAndIncrement(), caller, partner, content, java.time.Instant.now().toString(), attachments, type, replyTo)
        directMessages += sent
        sockets?.toUser(partner.id, "dm:message", message(sent, partner))
        return 201 to mapOf("message" to message(sent, caller))
    }

    /** A relative path, as the real server hands; the app puts it on its host setting. */
    private fun mediaUrl(u: DmUpload) = "/media/dm/${u.id}"

    /** POST api/dm/upload?to=id: one file part ("file"), with "kind" for voice; the camera's uploads (a beam, a selfie) name no partner. */
    private fun upload(caller: Account, c: Call): Pair<Int, Any> {
        val to = query(c.ex)["to"]
        val partner = to?.let { partnerOf(caller, it.toIntOrNull()) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden") }
        if (partner != null && (partner.id in caller.blocked || caller.id in partner.blocked)) return 403 to mapOf("error" to "Nicht möglich: blockiert", "code" to "blocked")
        val parts = multipart(c.ex, c.raw)
        val file = parts["file"]?.takeIf { it.isNotEmpty() } ?: return 400 to mapOf("error" to "Datei fehlt")
        if (file.size > 25 * 1024 * 1024) return 413 to mapOf("error" to "Datei zu groß (höchstens 25 MB)")
        val name = Regex("name=\"file\"; filename=\"([^\"]*)\"").find(String(c.raw, Charsets.ISO_8859_1))?.groupValues?.get(1).orEmpty()
        val ext = name.substringAfterLast('.', "").lowercase()
        val type = parts["kind"]?.toString(Charsets.UTF_8) ?: when (ext) {
            "mp4", "mov", "webm", "m4v", "mkv" -> "video"
            "m4a", "mp3", "aac", "ogg", "wav" -> "audio"
            else -> "image"
        }
        val mime = when (type) { "audio" -> "audio/mp4"; "video" -> "video/mp4"; else -> if (ext == "png") "image/png" else "image/jpeg" }
        val upload = DmUpload("dm${nextUpload.getAndIncrement()}" + (if (ext.isEmpty()) "" else ".$ext"), caller, type, mime, file)
        uploads[upload.id] = upload
        return 200 to mapOf("asset" to mapOf("asset_id" to upload.id, "media_type" to type, "url" to mediaUrl(upload),
            "thumbnail_url" to if (type == "image") mediaUrl(upload) else null))
    }

    private fun partnerOf(me: Account, id: Int?) = accounts.values.firstOrNull { it.id == id && !it.guest && it !== me }

    /** The caller's reaction with [emoji] on, or off again; reactions of both sides, as each reads them. */
    private fun reactions(m: DirectMessage, viewer: Account?): List<Map<String, Any?>> = synchronized(m.reactions) {
        m.reactions.filterValues { it.isNotEmpty() }.map { (emoji, who) -> mapOf("emoji" to emoji, "anzahl" to who.size, "ich" to (viewer?.id in who)) }
    }

    private fun react(caller: Account, id: Int, json: JsonObject): Pair<Int, Any> {
        val m = directMessages.firstOrNull { it.id == id && (it.from === caller || it.to === caller) }
            ?: return 404 to mapOf("error" to "Nachricht nicht gefunden")
        val emoji = json.str("emoji")?.trim().orEmpty()
        if (emoji.isEmpty() || emoji.length > 16) return 400 to mapOf("error" to "Reaktion fehlt")
        synchronized(m.reactions) {
            val who = m.reactions.getOrPut(emoji) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
            if (!who.add(caller.id)) who.remove(caller.id)
        }
        val other = if (m.from === caller) m.to else m.from
        sockets?.toUser(other.id, "dm:reaktion", mapOf("nachrichtId" to m.id, "reaktionen" to reactions(m, other)))
        return 200 to mapOf("ok" to true, "nachrichtId" to m.id, "reaktionen" to reactions(m, caller))
    }

    private val settingKeys = listOf("stummNachrichten", "stummAnrufe", "fixiert", "ton", "hintergrund", "blase")

    private fun chatSettings(caller: Account, partner: Account, patch: JsonObject?): Pair<Int, Any> {
        val stored = settings.getOrPut(caller.id to partner.id) {
            JsonObject().apply { addProperty("stummNachrichten", false); addProperty("stummAnrufe", false); addProperty("fixiert", false) }
        }
        if (patch != null) synchronized(stored) { settingKeys.forEach { k -> patch.get(k)?.let { stored.add(k, it) } } }
        return 200 to mapOf("ok" to true, "einstellungen" to gson.fromJson(stored, Map::class.java))
    }

    private fun message(m: DirectMessage, viewer: Account? = null) = mapOf(
        "id" to m.id, "sender_id" to m.from.id, "receiver_id" to m.to.id, "senderUsername" to m.from.username,
        "content" to m.content, "created_at" to m.createdAt, "read_at" to m.readAt,
        "content_type" to m.type, "attachments" to m.attachments, "reaktionen" to reactions(m, viewer),
        // The answered message: its id and a preview (text, sender, the kind of its first attachment).
        "reply_to" to m.replyTo?.id,
        "reply" to m.replyTo?.let { r -> mapOf("id" to r.id, "content" to r.content, "sender_username" to r.from.username,
            "media_type" to r.attachments.firstOrNull()?.get("media_type")) },
    )

    override fun sockets(s: Sockets) {
        sockets = s
        s.on("dm:send") { _, me, data, ack ->
            val json = data.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val partner = json.str("toUsername")?.let { named(it) }?.takeIf { it !== me }
            val (status, answer) = when {
                me == null -> 401 to mapOf("error" to "login required")
                partner == null -> 404 to mapOf("error" to "Nutzer nicht gefunden")
                else -> sendDirect(me, partner, json)
            }
            // The ack carries the message as the client reads it, or the server's error.
            ack.sendAckData(if (status in 200..299) answer else mapOf("error" to (answer as Map<*, *>)["error"]))
        }
        s.on("dm:typing") { _, me, data, _ ->
            val json = data.takeIf { it.isJsonObject }?.asJsonObject ?: return@on
            val partner = json.str("toUsername")?.let { named(it) } ?: return@on
            if (me == null || partner.id in me.blocked || me.id in partner.blocked) return@on
            s.toUser(partner.id, "dm:typing", mapOf("fromUsername" to me.username, "isTyping" to (json.get("isTyping")?.asBoolean ?: true)))
        }
        s.on("dm:read") { _, me, data, _ ->
            val partner = data.takeIf { it.isJsonObject }?.asJsonObject?.str("fromUsername")?.let { named(it) } ?: return@on
            me ?: return@on
            val now = java.time.Instant.now().toString()
            val read = directMessages.filter { it.from === partner && it.to === me && it.readAt == null }
            read.forEach { it.readAt = now }
            if (read.isNotEmpty()) s.toUser(partner.id, "dm:read", mapOf("byUsername" to me.username))
        }
        // Presence: an account is online while it has a socket open.
        s.onConnect { client, me ->
            if (s.clients("user:${me.id}").none { it.sessionId != client.sessionId }) {
                s.toAll("presence:update", mapOf("username" to me.username, "online" to true))
            }
        }
        s.onDisconnect { client, me ->
            if (me != null && s.clients("user:${me.id}").none { it.sessionId != client.sessionId }) {
                s.toAll("presence:update", mapOf("username" to me.username, "online" to false))
                // A call ends when one side goes away.
                calls.values.filter { it.caller === me || it.callee === me }.forEach { endCall(s, it, me) }
            }
        }
        // Calls: the signalling only; the media would run over LiveKit.
        s.on("call:request") { _, me, data, ack ->
            val json = data.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val callee = json.str("targetUsername")?.let { named(it) }?.takeIf { it !== me }
            val type = if (json.str("callType") == "video") "video" else "voice"
            val status = when {
                me == null -> "unauthorized"
                callee == null -> "not_found"
                callee.id in me.blocked || me.id in callee.blocked -> "blocked"
                !s.online(callee.id) -> "offline"
                else -> "ringing"
            }
            val call = if (status == "ringing") DmCall("anruf${nextCall.getAndIncrement()}", me!!, callee!!, type).also { calls[it.id] = it } else null
            call?.let { s.toUser(it.callee.id, "call:incoming", mapOf("callId" to it.id, "callerUsername" to it.caller.username, "callType" to type)) }
            if (ack.isAckRequested) ack.sendAckData(mapOf("callId" to call?.id.orEmpty(), "status" to status))
        }
        s.on("call:accept") { _, me, data, _ ->
            val call = calls[data.takeIf { it.isJsonObject }?.asJsonObject?.str("callId").orEmpty()]?.takeIf { it.callee === me && !it.accepted } ?: return@on
            call.accepted = true
            s.toUser(call.caller.id, "call:accepted", mapOf("callId" to call.id, "partnerUsername" to call.callee.username))
        }
        s.on("call:end") { _, me, data, _ ->
            val call = calls[data.takeIf { it.isJsonObject }?.asJsonObject?.str("callId").orEmpty()]?.takeIf { it.caller === me || it.callee === me } ?: return@on
            endCall(s, call, me!!)
        }
    }

    private fun endCall(s: Sockets, call: DmCall, by: Account) {
        if (calls.remove(call.id) == null) return
        val other = if (call.caller === by) call.callee else call.caller
        s.toUser(other.id, "call:ended", mapOf("callId" to call.id, "byUsername" to by.username))
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "POST /api/dm/start" -> caller?.let {
                val partner = accounts[json.str("username")?.trim()?.lowercase().orEmpty()]?.takeIf { p -> !p.guest && p !== it }
                partner?.let { p -> 200 to mapOf("userId" to p.id) } ?: (404 to mapOf("error" to "Nutzer nicht gefunden"))
            } ?: unauthorized(ex)
            "GET /api/dm", "GET /api/dm/conversations" -> caller?.let { 200 to mapOf("conversations" to conversations(it)) } ?: unauthorized(ex)
            "POST /api/dm/upload" -> caller?.let { upload(it, c) } ?: unauthorized(ex)
            "POST /api/dm/interaction" -> caller?.let { me ->
                val partner = partnerOf(me, json.get("toUserId")?.takeIf { it.isJsonPrimitive }?.asInt) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                val type = json.str("type")?.trim().orEmpty()
                if (type !in setOf("beam", "effect_share", "umfrage")) return 400 to mapOf("error" to "Unbekannte Interaktion: $type")
                val title = json.str("title")?.trim().orEmpty()
                if (title.isEmpty() || title.length > 2000) return 400 to mapOf("error" to "Titel fehlt oder ist zu lang")
                deliver(me, partner, title, emptyList(), type)
            } ?: unauthorized(ex)
            // One message to several partners ({ empfaenger, text, attachments }): each gets it as by
            // POST api/dm/{id}; the answer lists the messages that went (not those refused by a block).
            "POST /api/dm/senden-mehrere" -> caller?.let { me ->
                val ids = json.get("empfaenger")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty().distinct()
                if (ids.isEmpty()) return 400 to mapOf("error" to "Keine Empfänger")
                val partners = ids.map { id -> partnerOf(me, id) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden") }
                val body = json.deepCopy().apply { addProperty("content", json.str("text").orEmpty()) }
                val answers = partners.map { sendDirect(me, it, body) }
                val sent = answers.filter { it.first == 201 }.map { (it.second as Map<*, *>)["message"] }
                if (sent.isEmpty()) return answers.first()
                200 to mapOf("ok" to true, "messages" to sent)
            } ?: unauthorized(ex)
            "GET /api/presence/online" -> 200 to mapOf("online" to accounts.values
                .filter { it !== caller && !it.guest && sockets?.online(it.id) == true && (caller == null || (it.id !in caller.blocked && caller.id !in it.blocked)) }
                .sortedBy { it.id }.map { mapOf("id" to it.id, "username" to it.username) })
            "GET /api/inbox/overview" -> caller?.let {
                val list = conversations(it)
                200 to mapOf("ok" to true, "unreadTotal" to list.sumOf { c -> c["unread_count"] as Int },
                    "conversations" to list.map { c -> mapOf("id" to c["partner_id"], "username" to c["partner_username"],
                        "last_content" to c["last_content"], "lastAt" to c["last_at"], "lastSenderId" to c["last_sender_id"],
                        "unread_count" to c["unread_count"]) }) + inboxPeople(it)
            } ?: unauthorized(ex)
            "POST /api/dm/gruppe" -> caller?.let { me ->
                val name = json.str("name")?.trim().orEmpty()
                if (name.isEmpty() || name.length > 60) return 400 to mapOf("error" to "Gruppenname fehlt oder ist zu lang")
                val ids = json.get("mitglieder")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty().distinct().filter { it != me.id }
                val members = ids.map { id -> partnerOf(me, id) ?: return 404 to mapOf("error" to "Mitglied nicht gefunden") }
                if (members.isEmpty()) return 400 to mapOf("error" to "Keine Mitglieder")
                if (members.any { blockedEither(me, it) }) return 403 to mapOf("error" to "Nicht möglich: blockiert", "code" to "blocked")
                val group = mapOf("id" to groups.size + 1, "name" to name, "owner" to me.id,
                    "mitglieder" to (listOf(me) + members).map { mapOf("id" to it.id, "username" to it.username) })
                groups += group
                200 to mapOf("ok" to true, "gruppe" to group)
            } ?: unauthorized(ex)
            "GET /api/civilizations/farben" -> 200 to mapOf("ok" to true, "farben" to backend.civ.farben())
            "GET /api/civ-invites" -> caller?.let { me ->
                val with = query(ex)["with"]?.let { named(it) ?: return 404 to mapOf("ok" to false, "error" to "Nutzer nicht gefunden") }
                200 to mapOf("ok" to true, "invites" to civInvites
                    .filter { (it.from === me || it.to === me) && (with == null || it.from === with || it.to === with) }.map { invite(it, me) })
            } ?: unauthorized(ex)
            "POST /api/civ-invites" -> caller?.let { me ->
                val partner = json.str("username")?.let { named(it) }?.takeIf { it !== me } ?: return 404 to mapOf("ok" to false, "error" to "Nutzer nicht gefunden")
                sendInvite(me, partner)
            } ?: unauthorized(ex)
            else -> {
                Regex("GET /media/dm/([^/]+)").matchEntire("$method $path")?.let {
                    val upload = uploads[it.groupValues[1]] ?: return 404 to mapOf("error" to "not found")
                    return 200 to upload.bytes
                }
                Regex("(GET|POST) /api/dm/nachricht/(\\d+)/reaktion").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val id = it.groupValues[2].toInt()
                    if (method == "POST") return react(me, id, json)
                    val m = directMessages.firstOrNull { d -> d.id == id && (d.from === me || d.to === me) } ?: return 404 to mapOf("error" to "Nachricht nicht gefunden")
                    return 200 to mapOf("reaktionen" to reactions(m, me))
                }
                Regex("POST /api/civ-invites/(\\d+)/(accept|decline)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    return answerInvite(me, it.groupValues[1].toInt(), it.groupValues[2] == "accept")
                }
                Regex("(GET /api/dm/chat/(\\d+)/(suche|medien)|POST /api/dm/chat/(\\d+)/melden|GET /api/dm/(\\d+)/doppelstern)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val id = it.groupValues[2].ifEmpty { it.groupValues[4] }.ifEmpty { it.groupValues[5] }.toInt()
                    val partner = partnerOf(me, id) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    val q = query(ex)
                    return when {
                        it.groupValues[3] == "suche" -> {
                            val term = q["q"].orEmpty().trim()
                            if (term.isEmpty()) return 400 to mapOf("error" to "Suchbegriff fehlt")
                            200 to mapOf("treffer" to thread(me, partner).filter { m -> m.content.contains(term, true) }.reversed().map { m -> message(m, me) })
                        }
                        it.groupValues[3] == "medien" -> 200 to mapOf("medien" to media(me, partner, q["typ"], q["vor"]?.toIntOrNull()))
                        method == "POST" -> {
                            val grund = json.str("grund")?.trim().orEmpty()
                            if (grund.isEmpty()) return 400 to mapOf("error" to "Grund fehlt")
                            val messageId = json.get("nachrichtId")?.takeIf { m -> m.isJsonPrimitive }?.asInt
                            if (messageId != null && thread(me, partner).none { m -> m.id == messageId }) return 404 to mapOf("error" to "Nachricht nicht gefunden")
                            reports += mapOf("id" to reports.size + 1, "von" to me.username, "gemeldet" to partner.username, "grund" to grund,
                                "nachrichtId" to messageId, "am" to java.time.Instant.now().toString())
                            200 to mapOf("ok" to true)
                        }
                        else -> 200 to doppelstern(me, partner)
                    }
                }
                Regex("(GET|PATCH) /api/dm/chat/(\\d+)/einstellungen").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val partner = partnerOf(me, it.groupValues[2].toInt()) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return chatSettings(me, partner, if (method == "PATCH") json else null)
                }
                Regex("(GET|POST) /api/dm/(\\d+)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val partner = accounts.values.firstOrNull { a -> a.id == it.groupValues[2].toInt() && !a.guest && a !== me }
                        ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return if (method == "GET") 200 to mapOf("messages" to readThread(me, partner)) else sendDirect(me, partner, json)
                }
                null
            }
        }
    }
}
