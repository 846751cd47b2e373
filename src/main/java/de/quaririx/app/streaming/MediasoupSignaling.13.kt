package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.i18n.AppTexte
import io.socket.client.Socket
import io.socket.emitter.Emitter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject

@Singleton
class MediasoupSignaling @Inject constructor(
    private val tokenStore: TokenStore
) {
    private var socket: Socket? = null
    private var currentRoomId: String? = null

    private val _isJoined = MutableStateFlow(false)

    private val _chatError = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Host: Gast-Kamera für die angegebene Identity entziehen. */
    fun revokeLkGuestCam(identity: String) {
        socket?.emit("revoke-lk-guest-cam", JSONObject().put("identity", identity))
    }

    /** Sendet eine Chat-Nachricht; verbindet bzw. wartet auf den Join, falls nötig. */
    fun sendChatMessage(message: String) {
        // While stummBis lies in the future, the message is dropped and only a text is emitted on
        // _chatError.
        if (stummBis > System.currentTimeMillis()) {
            _chatError.tryEmit(AppTexte.s(R.string.livemod_stumm))
            return
        }
        // The room is captured now, so a delayed send still targets the room current at call time.
        val rid = currentRoomId
        val data = JSONObject().apply {
            put("message", message)
            put("roomId", rid)
            put("username", tokenStore.getUsername() ?: "")
        }
        if (socket?.connected() == true && _isJoined.value) {
            socket?.emit("chat-message", data)
            return
        }
        if (socket?.connected() != true) connect()
        if (socket?.connected() == true) {
            sendChatMessageEmitAfterJoin(this, rid, data)
        } else {
            // Noch nicht verbunden: Nachricht beim nächsten connect-Event zustellen.
            socket?.once(Socket.EVENT_CONNECT) {
                sendChatMessageEmitAfterJoin(this, rid, data)
            }
        }
    }

    /** Host: Stream-Metadaten senden und bis zu 5 s auf die Bestätigung des Servers warten. */
    suspend fun sendeStreamMetaBestaetigt(title: String, game: String): Boolean {
        val socket = this.socket ?: return false
        if (!socket.connected()) return false
        // The title is cut to 120 characters here so that the echo check below compares against
        // exactly what was sent.
        val titel = title.take(120)
        val deferred = CompletableDeferred<Boolean>()
        val updateListener = Emitter.Listener { args ->
            val data = args.firstOrNull() as? JSONObject
            // Only an update echoing this title confirms. Updates with any other title are ignored
            // and the wait goes on.
            if (data?.optString("title") == titel) deferred.complete(true)
        }
        val errorListener = Emitter.Listener { deferred.complete(false) }
        // Both listeners are registered before emitting, so a reply that arrives right away is not
        // missed.
        socket.on("stream-meta-update", updateListener)
        socket.on("stream-meta-error", errorListener)
        try {
            emitStreamMeta(titel, game)
            return withTimeoutOrNull(5000L) { deferred.await() } ?: false
        } finally {
            socket.off("stream-meta-update", updateListener)
            socket.off("stream-meta-error", errorListener)
        }
    }

    /** Host: Wort von der Badword-Liste entfernen. */
    suspend fun removeBadword(word: String): JSONObject =
        emitAck("remove-badword", JSONObject().put("word", word))

    /** Consumer auf dem Server fortsetzen. */
    @Throws(JSONException::class)
    suspend fun resumeConsumer(consumerId: String): JSONObject =
        emitAck("resume-consumer", JSONObject().put("consumerId", consumerId))

    /** Host: Moderatorrechte des angegebenen Sockets entziehen. */
    suspend fun revokeModerator(targetSocketId: String): JSONObject =
        emitAck("revoke-moderator", JSONObject().put("targetSocketId", targetSocketId))

    /** Host: Gäste-Rechte für den Raum setzen. */
    suspend fun setGuestMode(allowed: Boolean): JSONObject =
        emitAck("set-guest-mode", JSONObject().put("enabled", allowed).put("allowed", allowed))

    private val _guestLayer = MutableStateFlow("camera")

    /** Host wählt die Gäste-Ebene. */
    suspend fun setGuestLayer(layer: String): JSONObject {
        val key = normalizeGuestLayer(layer)
        // The local layer is set before the server answers.
        _guestLayer.value = key
        return emitAck("set-guest-layer", guestLayerPayload(key))
    }

    /** Host: Maske und Anordnung setzen; ohne positive Bestätigung wird die vorherige Anordnung wiederhergestellt. */
    suspend fun setzeAnordnung(modus: String, maskeStr: String): Result<String> {
        val alt = _aktiveAnordnung.value
        // Fallback order: the given mask, then the active mask, then "normal".
        val maske = maskeStr.ifBlank { _aktiveMaske.value }.ifBlank { "normal" }
        val letzteConfig = letzteOverlayConfig
        // Kopie der zuletzt bekannten Overlay-Konfiguration
        val oc = try {
            // The config is copied through its string form, so the put below does not change
            // letzteOverlayConfig. A null or unparsable config yields an empty object.
            JSONObject(letzteConfig?.toString() ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        oc.put("arrangement", modus)  // Layer-Kennung wandert immer mit
        val payload = JSONObject()
            .put("stream_mode", maske)
            .put("overlay_config", oc)
        letztesWatchLayout?.let { payload.put("watch_layout", it) }
        // Overlays zusätzlich einzeln mitsenden
        letzteConfig?.let { oc2 ->
            oc2.optJSONObject("scoreboard")?.let { payload.put("scoreboard_config", it) }
            oc2.optJSONObject("sponsor")?.let { payload.put("sponsor_config", it) }
            oc2.optJSONObject("shop")?.let { payload.put("shop_config", it) }
            oc2.optJSONArray("restream_targets")?.let { payload.put("restream_targets", it) }
        }
        Log.i("HostAnordnung",
            "sende set-stream-mode anordnung=$modus maske=$maske vorher=${alt.ifBlank { "(keine)" }}")
        // Optimistisch direkt setzen
        _aktiveAnordnung.value = if (modus == "aus") "" else modus
        // If there is no answer within 8 s, ack is null and the call counts as failed with
        // "keine_antwort".
        val ack = withTimeoutOrNull(8000) { emitAck("set-stream-mode", payload) }
        if (ack != null && ack.optBoolean("success", false)) {
            (ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig"))?.let {
                letzteOverlayConfig = it
                // The server's arrangement replaces the optimistic value. If the key is missing,
                // it becomes empty.
                _aktiveAnordnung.value = it.cleanChatString("arrangement") ?: ""
            }
            ack.cleanChatString("stream_mode", "streamMode")?.let { _aktiveMaske.value = it }
            Log.i("HostAnordnung",
                "Ack ok anordnung=${_aktiveAnordnung.value.ifBlank { "(keine)" }} maske=${_aktiveMaske.value}")
            return Result.success(_aktiveAnordnung.value)
        }
        val err = ack?.cleanChatString("error") ?: "keine_antwort"
        Log.w("HostAnordnung",
            "Ack FEHLER anordnung=$modus fehler=$err → zurueck auf ${alt.ifBlank { "(keine)" }}")
        // Only the arrangement is rolled back. The mask stays as it was.
        _aktiveAnordnung.value = alt
        return Result.failure(IllegalStateException(err))
    }

    /** Zeitpunkt in ms, bis zu dem der Chat stummgeschaltet ist. */
    @Volatile
    private var stummBis: Long = 0L


    private val _aktiveAnordnung = MutableStateFlow("")

    private val _aktiveMaske = MutableStateFlow("normal")
    @Volatile
    private var letztesWatchLayout: String? = null
    @Volatile
    private var letzteOverlayConfig: JSONObject? = null

}
