/*
 * Keeps one Socket.IO connection for direct messages and turns its server events into Kotlin flows
 * that other code collects. connect builds the socket, registers the event handlers and starts it;
 * a later call returns early, re-authenticates the existing socket through anmeldung, or does
 * nothing when no token is stored. Incoming events are read from their first JSONObject argument
 * and sent to shared flows for messages, typing, read receipts, reactions and presence changes, or
 * to the anrufSignal callback. The set of online users is a state flow that seedPresence fills and
 * presence events then adjust. connect and disconnect are synchronized on the instance, and
 * disconnect drops the socket so the next connect builds a fresh one.
 */
package de.quaririx.app.data.remote

import com.google.gson.Gson
import com.google.gson.JsonParser

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.editor.entfernen.KiRegister
import de.quaririx.app.ui.state.UnreadBadgeState

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

@Singleton
class ChatSocketService @Inject constructor(
    private val tokenStore: TokenStore
) {
    /**
     * The live connection is null before the first successful connect, after disconnect, or when
     * building it threw. markRead, sendTyping and sendeAnruf do nothing while it is null.
     */
    private var socket: Socket? = null
    private val gson = Gson()

    /**
     * These shared flows have no replay and 64 extra buffer slots. Events reach only current
     * collectors, and once a slow collector leaves the buffer full, tryEmit returns false and the
     * event is dropped rather than blocking the socket thread.
     */
    private val _incomingMessages = MutableSharedFlow<DMMessage>(extraBufferCapacity = 64)
    val incomingMessages: Flow<DMMessage> = _incomingMessages.asSharedFlow()

    private val _typingUsers = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val typingUsers: Flow<String> = _typingUsers.asSharedFlow()

    private val _onlineStatus = MutableSharedFlow<Pair<String, Boolean>>(extraBufferCapacity = 64)
    val onlineStatus: Flow<Pair<String, Boolean>> = _onlineStatus.asSharedFlow()

    /**
     * seedPresence replaces this set wholesale, and applyPresence then changes it one name at a
     * time; internal accounts are filtered out by both.
     */
    private val _onlineUsernames = MutableStateFlow<Set<String>>(emptySet())
    val onlineUsernames: StateFlow<Set<String>> = _onlineUsernames.asStateFlow()

    /** True once [seedPresence] has stored an initial set of online users. */
    private val _presenceSeeded = MutableStateFlow(false)
    val presenceSeeded: StateFlow<Boolean> = _presenceSeeded.asStateFlow()

    private val _readReceipts = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val readReceipts: Flow<String> = _readReceipts.asSharedFlow()

    /** Live-DM-Reaktionen: nachrichtId der betroffenen Nachricht plus rohes JSON des Ereignisses. */
    private val _reaktionen = MutableSharedFlow<DmReaktionsEreignis>(extraBufferCapacity = 64)
    val reaktionen: Flow<DmReaktionsEreignis> = _reaktionen.asSharedFlow()

    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    /** Receives the call signalling (call:incoming, call:accepted, call:ended); the CallManager sets it. */
    @Volatile var anrufSignal: ((String, JSONObject) -> Unit)? = null

    /**
     * Socket-Anmeldung; das Token ist der streamJwt, sonst das Access-Token.
     */
    private val anmeldung =
        SocketAnmeldung { tokenStore.streamJwt ?: tokenStore.accessToken }

    /**
     * Every presence event goes through here. The name is trimmed first, so " anna " and "anna"
     * count as one user. Internal names are only removed from the set and never emitted on
     * onlineStatus. Example: ("Anna", true) emits Anna to true and adds her to the set; ("Anna",
     * false) emits and removes her.
     */
    private fun applyPresence(usernameRaw: String, online: Boolean) {
        val username = usernameRaw.trim()
        if (username.isEmpty()) return
        if (isInternalPresenceUsername(username)) {
            _onlineUsernames.update { it - username }
            return
        }

        _onlineStatus.tryEmit(username to online)
        _onlineUsernames.update { current ->
            if (online) {
                current + username
            } else {
                current - username
            }
        }
    }

    @Synchronized
    fun connect() {
        // When the socket is already connected there is nothing to do, and the existing handlers
        // stay in place.
        if (socket?.connected() == true) return

        // The stream JWT is preferred over the access token, the same order as anmeldung's
        // supplier. With neither token, no socket is created and isConnected stays false.
        val token = tokenStore.streamJwt ?: tokenStore.accessToken ?: return

        // The token is written before both branches below, so a reused socket also authenticates
        // with the newest token.
        anmeldung.authDaten["token"] = token

        // A socket that exists but is not connected is handed back to anmeldung instead of being
        // rebuilt, so its registered handlers are kept.
        socket?.let { bestehend ->
            anmeldung.wiederAnmelden(bestehend)
            return
        }

        // Reconnection never gives up. The delay starts at 500 ms and is capped at 5 s, each
        // attempt times out after 10 s, and only the websocket transport is used.
        val opts = IO.Options().apply {
            forceNew = true
            reconnection = true
            reconnectionAttempts = Int.MAX_VALUE
            reconnectionDelay = 500
            reconnectionDelayMax = 5_000
            timeout = 10_000
            auth = anmeldung.authDaten
            transports = arrayOf("websocket")
            path = "/chat/socket.io/"
        }

        try {
            val s = IO.socket(socketServer("https://app-host.example"), opts)

            s.on(Socket.EVENT_CONNECT) {
                anmeldung.verbunden()
                _isConnected.value = true
            }

            // Only the flag changes here; the socket keeps its handlers and reconnects according
            // to the options above.
            s.on(Socket.EVENT_DISCONNECT) { _isConnected.value = false }

            s.on(Socket.EVENT_CONNECT_ERROR) { args ->
                _isConnected.value = false
                // The check tells whether this socket is still the current one.
                anmeldung.verbindungsfehler(s, args) { socket === s }
            }

            // Both message event names share the same parser, so the server may use either one.
            s.on("dm:message") { args ->
                handleIncomingMessage(args)
            }

            s.on("dm.received") { args ->
                handleIncomingMessage(args)
            }

            s.on("dm-reaktion") { args -> handleReaktion(args) }
            s.on("dm:reaktion") { args -> handleReaktion(args) }

            // Each JSON handler reads only the first argument. A missing argument, a payload that
            // is not a JSONObject or any other failure drops the event silently.
            s.on("dm:read") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        // byUsername is read first and username is the fallback; an empty result
                        // emits nothing.
                        val username = data.optString("byUsername", data.optString("username", ""))
                        if (username.isNotEmpty()) _readReceipts.tryEmit(username)
                    } catch (_: Exception) {}
                }
            }

            s.on("dm.read") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        val username = data.optString("username", "")
                        if (username.isNotEmpty()) _readReceipts.tryEmit(username)
                    } catch (_: Exception) {}
                }
            }

            s.on("dm:typing") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        // isTyping defaults to true when it is absent. An explicit false is
                        // ignored, so no stop-typing signal reaches typingUsers.
                        if (data.optBoolean("isTyping", true)) {
                            val username = data.optString("fromUsername", data.optString("username", ""))
                            if (username.isNotEmpty()) _typingUsers.tryEmit(username)
                        }
                    } catch (_: Exception) {}
                }
            }

            s.on("typing") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        val username = data.optString("username", "")
                        if (username.isNotEmpty()) _typingUsers.tryEmit(username)
                    } catch (_: Exception) {}
                }
            }

            // presence:update and online-status read the state from the payload and treat a
            // missing online field as offline. presence:online and presence:offline take the state
            // from the event name.
            s.on("presence:update") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        applyPresence(data.optString("username", ""), data.optBoolean("online", false))
                    } catch (_: Exception) {}
                }
            }

            s.on("presence:online") { args -> handlePresence(args, true) }
            s.on("presence:offline") { args -> handlePresence(args, false) }

            s.on("online-status") { args ->
                if (args.isNotEmpty()) {
                    try {
                        val data = args[0] as JSONObject
                        val username = data.optString("username", "")
                        val online = data.optBoolean("online", false)
                        applyPresence(username, online)
                    } catch (_: Exception) {}
                }
            }

            // Each iteration registers its own lambda that captures ereignis, so the callback
            // learns which of the three events fired. anrufSignal is read when the event arrives,
            // so setting it later still takes effect.
            for (ereignis in arrayOf("call:incoming", "call:accepted", "call:ended")) {
                s.on(ereignis) { args -> (args.getOrNull(0) as? JSONObject)?.let { anrufSignal?.invoke(ereignis, it) } }
            }

            anmeldung.anbinden(s)

            // The socket is stored only after connect() is called; if anything above throws, the
            // catch leaves the field null.
            s.connect()
            socket = s
        } catch (_: Exception) {}
    }

    @Synchronized
    fun disconnect() {
        anmeldung.stoppen()
        _isConnected.value = false
        socket?.disconnect()
        // off() removes every listener, and clearing the field makes the next connect build a new
        // socket with fresh handlers.
        socket?.off()
        socket = null
    }

    /**
     * Both read-receipt formats are emitted, each with its own payload key.
     */
    fun markRead(username: String) {
        socket?.emit("dm:read", JSONObject().apply { put("fromUsername", username) })
        socket?.emit("dm.read", JSONObject().apply { put("username", username) })
    }

    fun seedPresence(usernames: Set<String>) {
        // Drop internal/system accounts, same filter as for live presence events.
        _onlineUsernames.value = usernames.filter { !isInternalPresenceUsername(it) }.toSet()
        _presenceSeeded.value = true
    }

    /**
     * Fails at once when the socket is missing or not connected. Otherwise it waits for the
     * server's ack: a non-blank error field fails with that text, a missing message object fails
     * with "Message response missing", and a message object is parsed into a DMMessage. A
     * disconnect before the ack also fails the call; the isActive checks mean only the first of
     * ack, disconnect or cancellation resumes the coroutine.
     */
    suspend fun sendMessage(toUsername: String, content: String): DMMessage =
        suspendCancellableCoroutine { cont ->
            val s = socket
            if (s == null || !s.connected()) {
                cont.resumeWithException(IllegalStateException("Socket not connected"))
                return@suspendCancellableCoroutine
            }
            val data = JSONObject().apply {
                put("toUsername", toUsername)
                put("content", content)
            }
            val onDisconnect = Emitter.Listener {
                if (cont.isActive) cont.resumeWithException(IllegalStateException("Socket disconnected"))
            }
            s.once(Socket.EVENT_DISCONNECT, onDisconnect)
            // Both cancellation and the ack unregister the disconnect listener, so it does not
            // outlive this call.
            cont.invokeOnCancellation { s.off(Socket.EVENT_DISCONNECT, onDisconnect) }
            s.emit("dm:send", data, Ack { args ->
                s.off(Socket.EVENT_DISCONNECT, onDisconnect)
                if (!cont.isActive) return@Ack
                try {
                    val ack = args.getOrNull(0) as? JSONObject
                    // An ack that is absent or not a JSONObject gives an empty error and then
                    // fails below as a missing message.
                    val error = ack?.optString("error").orEmpty()
                    if (error.isNotBlank()) {
                        cont.resumeWithException(IllegalStateException(error))
                        return@Ack
                    }
                    val messageJson = ack?.optJSONObject("message")
                        ?: throw IllegalStateException("Message response missing")
                    cont.resume(gson.fromJson(messageJson.toString(), DMMessage::class.java))
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                }
            })
        }

    /** Sends a call's signal ([body] as JSON); [antwort] gets the server's ack. Nothing is sent while socket is null. */
    fun sendeAnruf(ereignis: String, body: Any, antwort: ((JSONObject) -> Unit)? = null) {
        // body goes through Gson and then into a JSONObject, so it must serialize to a JSON
        // object; otherwise the JSONObject constructor throws to the caller.
        val data = JSONObject(gson.toJson(body))
        if (antwort == null) socket?.emit(ereignis, data)
        else socket?.emit(ereignis, data, Ack { args -> (args.getOrNull(0) as? JSONObject)?.let(antwort) })
    }

    /**
     * Both typing formats are emitted; the second uses the key "to" instead of "toUsername".
     */
    fun sendTyping(toUsername: String) {
        socket?.emit("dm:typing", JSONObject().apply {
            put("toUsername", toUsername)
            put("isTyping", true)
        })
        socket?.emit("typing", JSONObject().apply {
            put("to", toUsername)
        })
    }

    private fun handleIncomingMessage(args: Array<out Any?>) {
        if (args.isNotEmpty()) {
            try {
                val data = args[0] as JSONObject

                // Payload an KiRegister weitergeben; Fehler dabei werden ignoriert.
                runCatching {
                    KiRegister.aufnehmen(
                        JsonParser.parseString(data.toString())
                    )
                }

                // Parsing happens after the KiRegister hand-off, so that call also receives
                // payloads that fail here. A parse failure drops the event without emitting
                // anything or updating the badge.
                val message = gson.fromJson(data.toString(), DMMessage::class.java)
                _incomingMessages.tryEmit(message)
                // Report the incoming DM to the unread badge state with sender, preview and avatar.
                val fromName = message.fromUsername.orEmpty().ifBlank { "Jemand" }
                val text = message.content.ifBlank { "Bild" }
                val colorHex = message.author?.avatarColor ?: "#6C63FF"
                UnreadBadgeState.notifyIncomingDm(
                    fromUsername = fromName,
                    previewText = text,
                    avatarColorHex = colorHex,
                    fromAvatarUrl = message.senderAvatarUrl
                )
            } catch (_: Exception) {}
        }
    }

    private fun handlePresence(args: Array<out Any?>, online: Boolean) {
        if (args.isEmpty()) return
        try {
            val data = args[0] as JSONObject
            applyPresence(data.optString("username", ""), online)
        } catch (_: Exception) {}
    }

    private fun handleReaktion(args: Array<out Any?>) {
        if (args.isEmpty()) return
        try {
            val data = args[0] as JSONObject
            // The lookup tries nachrichtId, then messageId, then id, and defaults to 0. Example:
            // {"messageId": 42} gives 42 and is emitted with the raw JSON; a payload with none of
            // these keys gives 0 and is dropped.
            val nachrichtId = data.optInt("nachrichtId",
                data.optInt("messageId",
                data.optInt("id", 0)))
            if (nachrichtId > 0) {
                _reaktionen.tryEmit(DmReaktionsEreignis(nachrichtId, data.toString()))
            }
        } catch (_: Exception) {}
    }

    /**
     * The check ignores case and surrounding spaces: " Viewer_7 " becomes viewer_7 and matches the
     * viewer_ prefix. A blank name also counts as internal.
     */
    private fun isInternalPresenceUsername(username: String): Boolean {
        val lower = username.trim().lowercase()
        if (lower.isEmpty()) return true
        if (lower.startsWith("community_table_")) return true
        if (lower.startsWith("ct_guest_cam_")) return true
        if (lower.startsWith("guest_cam_")) return true
        if (lower.startsWith("ct_")) return true
        if (lower.startsWith("viewer_")) return true
        if (lower.startsWith("anonymous_")) return true
        if (lower.startsWith("lk_egress_")) return true
        if (lower == "bluewave_system" || lower == "quaririx_system" || lower == "system") return true
        return false
    }
}
