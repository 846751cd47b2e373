/*
 * Part of the backend stand-in (BackendStandIn.kt): direct messages over REST (start, send, read)
 * and the chat inbox with unread counts; media uploads (images, voice, video: kept in memory and
 * served back under media/dm/), interactions (polls, beams, shared effects), reactions, per-chat
 * settings and who is online. Over the S1 socket (/chat/socket.io/): dm:send with its ack,
 * dm:message to the recipient (also for what is sent over REST), typing, read receipts, presence,
 * and the call signalling (call:request, call:incoming, call:accept(ed), call:end(ed); the call's
 * media runs over LiveKit, which can't be had here). REST and socket share one message store.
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
        return deliver(caller, partner, content, kept, null)
    }

    /** Stores a message and hands it to the recipient's sockets; refused across a block. */
    private fun deliver(caller: Account, partner: Account, content: String, attachments: List<Map<String, Any?>>, type: String?): Pair<Int, Any> {
        if (partner.id in caller.blocked || caller.id in partner.blocked) return 403 to mapOf("error" to "Nicht möglich: blockiert", "code" to "blocked")
        val sent = DirectMessage(nextMessage.getAndIncrement(), caller, partner, content, java.time.Instant.now().toString(), attachments, type)
        directMessages += sent
        sockets?.toUser(partner.id, "dm:message", message(sent, partner))
        return 201 to mapOf("message" to message(sent, caller))
    }

    private fun mediaUrl(u: DmUpload) = "${baseUrl}media/dm/${u.id}"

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
            "GET /api/presence/online" -> 200 to mapOf("online" to accounts.values
                .filter { it !== caller && !it.guest && sockets?.online(it.id) == true && (caller == null || (it.id !in caller.blocked && caller.id !in it.blocked)) }
                .sortedBy { it.id }.map { mapOf("id" to it.id, "username" to it.username) })
            "GET /api/inbox/overview" -> caller?.let {
                val list = conversations(it)
                200 to mapOf("ok" to true, "unreadTotal" to list.sumOf { c -> c["unread_count"] as Int },
                    "conversations" to list.map { c -> mapOf("id" to c["partner_id"], "username" to c["partner_username"],
                        "last_content" to c["last_content"], "lastAt" to c["last_at"], "lastSenderId" to c["last_sender_id"],
                        "unread_count" to c["unread_count"]) })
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
