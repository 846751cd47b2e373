/*
 * Part of the backend stand-in (BackendStandIn.kt): direct messages over REST (start, send, read)
 * and the chat inbox with unread counts.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate

class DirectMessage(val id: Int, val from: Account, val to: Account, val content: String, val createdAt: String) {
    @Volatile var readAt: String? = null
}


class Chats(backend: BackendStandIn) : Area(backend) {

    private val nextMessage = AtomicInteger(1)
    val directMessages = java.util.concurrent.CopyOnWriteArrayList<DirectMessage>()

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
        thread.filter { it.to === caller && it.readAt == null }.forEach { it.readAt = java.time.Instant.now().toString() }
        return thread.map { message(it) }
    }

    private fun sendDirect(caller: Account, partner: Account, json: JsonObject): Pair<Int, Any> {
        val content = json.str("content")?.trim().orEmpty()
        if (content.isEmpty()) return 400 to mapOf("error" to "Nachricht ist leer")
        if (content.length > 2000) return 400 to mapOf("error" to "Nachricht zu lang (höchstens 2000 Zeichen)")
        val sent = DirectMessage(nextMessage.getAndIncrement(), caller, partner, content, java.time.Instant.now().toString())
        directMessages += sent
        return 201 to mapOf("message" to message(sent))
    }

    private fun message(m: DirectMessage) = mapOf(
        "id" to m.id, "sender_id" to m.from.id, "receiver_id" to m.to.id, "senderUsername" to m.from.username,
        "content" to m.content, "created_at" to m.createdAt, "read_at" to m.readAt,
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "POST /api/dm/start" -> caller?.let {
                val partner = accounts[json.str("username")?.trim()?.lowercase().orEmpty()]?.takeIf { p -> !p.guest && p !== it }
                partner?.let { p -> 200 to mapOf("userId" to p.id) } ?: (404 to mapOf("error" to "Nutzer nicht gefunden"))
            } ?: unauthorized(ex)
            "GET /api/dm" -> caller?.let { 200 to mapOf("conversations" to conversations(it)) } ?: unauthorized(ex)
            "GET /api/inbox/overview" -> caller?.let {
                val list = conversations(it)
                200 to mapOf("ok" to true, "unreadTotal" to list.sumOf { c -> c["unread_count"] as Int },
                    "conversations" to list.map { c -> mapOf("id" to c["partner_id"], "username" to c["partner_username"],
                        "last_content" to c["last_content"], "lastAt" to c["last_at"], "lastSenderId" to c["last_sender_id"],
                        "unread_count" to c["unread_count"]) })
            } ?: unauthorized(ex)
            else -> {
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
