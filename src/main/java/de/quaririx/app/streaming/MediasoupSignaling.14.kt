package de.quaririx.app.streaming

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import de.quaririx.app.BuildConfig
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import io.socket.client.Ack
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Verwaltet die Socket.IO-Verbindung zum Mediasoup-Signaling-Server.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val audioDevice: QuariRixAudioDevice
) {

    companion object {
        private const val TAG = "MediasoupSignaling"

        /** Token-Endpoint fuer den Auth-Call. */
        private const val CORE_TOKEN_URL = "${BuildConfig.CORE_BASE_URL}/api/mediasoup/token"

        /** Default-Signaling-URL aus der {@code SIGNALING_URL}-BuildConfig. */
        val DEFAULT_SIGNALING_URL: String = BuildConfig.SIGNALING_URL

        // ── Audio-Encoding ──
        private const val AUDIO_MAX_AVG_BITRATE = 128_000

        // ── H.264-Codec-Optionen ──
        private const val VIDEO_MAX_BITRATE = 2_500_000
        private const val VIDEO_FRAMERATE = 60
    }

    /** Socket.IO-Singleton der Kommunikation. */
    private var socket: Socket? = null

    /** Zuletzt bestaetigte Overlay-Konfiguration des Servers. */
    @Volatile
    private var letzteOverlayConfig: JSONObject? = null

    /** Zuletzt vom Server gemeldetes Watch-Layout. */
    @Volatile
    private var letztesWatchLayout: String? = null

    private val _aktiveAnordnung = MutableStateFlow("")

    private val _aktiveMaske = MutableStateFlow("")

    private val _offenerBeitritt = MutableStateFlow(false)

    /** Single-Scope Verbindungs-Coroutinen, CoroutineExceptionHandler. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, t ->
                Log.w(TAG, "Mediasoup-Layer-Fehler: ${t.message}", t)
            })

    /** Mediasoup-Device-Instance fuer Client-Side-WebRTC-Verhandlung. */
    private var device: Device? = null

    /** Outbound-Verbindung (send Direction). */
    private var sendTransport: Transport? = null

    /** Inbound-Verbindung (recv Direction). */
    private var recvTransport: Transport? = null

    /** Mediasoup-Engine-Wrapper ⇒ track-fabrik. */
    private var factory: PeerConnectionFactory? = null

    /** Audio-Producer. */
    private var audioProducer: Producer? = null

    /** Video-Producer auf Basis von {@link MediaProjectionVideoSource}. */
    private var videoProducer: Producer? = null

    /** Aktueller mediasoup-Raum (fuer Reconnect-Anfragen). */
    private var currentRaum: String? = null

    /** Aktuelle Auth-Mode, fuer wiederkehrende Reconnects. */
    private var currentAuth: AuthEndpoints? = null

    /** Streaming-Engine die Media-Tracks liefert. */
    private var engine: StreamingEngine? = null

    // ── Status-Flows ──

    private val _verbindung = MutableStateFlow<Verbindungsstatus>(Verbindungsstatus.Getrennt)
    /** Mediasoup-Verbindungsstatus. */
    val verbindung: StateFlow<Verbindungsstatus> = _verbindung

    /**
     * Same flow as verbindung under a second name.
     */
    val verbindungsstatus: StateFlow<Verbindungsstatus> = _verbindung

    private val _publisherAnzahl = MutableStateFlow(0)
    val publisherAnzahl: StateFlow<Int> = _publisherAnzahl

    private val _zuschauer = MutableStateFlow(0)
    val zuschauer: StateFlow<Int> = _zuschauer

    /** Chat-Stream. */
    private val _chat = MutableSharedFlow<ChatNachricht>(extraBufferCapacity = 32)
    val chat: SharedFlow<ChatNachricht> = _chat

    /** Neue Gaeste-/User-Anfragen (Cam-Request) an den Host. */
    private val _camAnfragen = MutableSharedFlow<CamAnfrageEvent>(extraBufferCapacity = 16)
    val neueCamAnfragen: SharedFlow<CamAnfrageEvent> = _camAnfragen

    /** Zugangsdaten nach Host-Genehmigung einer Cam-Anfrage. */
    data class CamGrantedToken(
        val token: String,
        val url: String,
        val room: String,
        val identity: String = ""
    )

    /** Token nach Host-Genehmigung einer Anfrage. */
    private val _camErteilt = MutableSharedFlow<CamGrantedToken>(
        extraBufferCapacity = 8,
    )
    val neueCamErteiltTokens: SharedFlow<CamGrantedToken> = _camErteilt

    private val statMsgCodecMutex = Mutex()

    @Volatile var statMasterOeffentlich: String = ""

    @Volatile var statMasterPrivatChat: Boolean = false

    private val _statMsgFuerPrivatChat = MutableStateFlow<String?>(null)
    val statMsgFuerPrivatChat: StateFlow<String?> = _statMsgFuerPrivatChat

    private val _bauSpeed = MutableStateFlow(6L)
    val bauSpeed: StateFlow<Long> = _bauSpeed

    private val _obsMeldung = MutableSharedFlow<String>(extraBufferCapacity = 32)
    /** Nicht-leerer Text fuer Snackbar kommt hier heraus. */
    val obsMeldung: SharedFlow<String> = _obsMeldung

    private val _guestenTimer = MutableStateFlow(false)
    val guestenTimer: StateFlow<Boolean> = _guestenTimer

    private val _pkPunkte = MutableStateFlow(0L)
    val pkPunkte: StateFlow<Long> = _pkPunkte

    private val _nextChestIn = MutableStateFlow(0L)
    /** Zeitspanne bis zum naechsten Chest-Spawn. */
    val nextChestIn: StateFlow<Long> = _nextChestIn

    private val _chestSpawned = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val chestSpawned: SharedFlow<String> = _chestSpawned

    data class ChestAwardedData(val source: String, val message: String)

    private val _chestAwarded = MutableSharedFlow<ChestAwardedData>(
        extraBufferCapacity = 8,
    )
    val chestAwardedFlow: SharedFlow<ChestAwardedData> = _chestAwarded

    private val _wellenBeitritt = MutableStateFlow<WellenBeitrittLebendig?>(null)
    /** Aktueller Server-Status der Zuschauerbeitritte. */
    val wellenBeitritt: StateFlow<WellenBeitrittLebendig?> = _wellenBeitritt

    /** Host entfernt einen Gast aus dem Mesh. */
    fun kickCohost(targetSocketId: String) {
        // Without a connected socket the kick is dropped silently.
        val s = socket ?: return
        if (!s.connected()) return
        try {
            s.emit("cohost-kick", JSONObject().put("targetSocketId", targetSocketId))
        } catch (e: Exception) {
            Log.w(TAG, "cohost-kick fehlgeschlagen: ${e.message}")
        }
    }

    /** Verbindung aktiv? (einfacher Sugar fuer "jetzt sprechbar"). */
    val verbunden: Boolean get() = _verbindung.value is Verbindungsstatus.Verbunden

    /** Status des Service-Lebenszyklus fuer die UI. */
    sealed class Verbindungsstatus {
        data object Getrennt : Verbindungsstatus()
        data object Verbindung : Verbindungsstatus()
        data class Verbunden(val raum: String) : Verbindungsstatus()
        data class Schaltfehler(val nachricht: String) : Verbindungsstatus()
    }

    /** Eine Chat-Nachricht im Host-Raum. */
    data class ChatNachricht(
        val username: String,
        val message: String,
        val timestamp: Long
    )

    // ── Cam-Anfragen (Cam-Fenster frei) ──

    fun anfragenCamAnmelden(consumerKey: String) {
        emitAck(
            "anfrage-cohost-anmelden",
            org.json.JSONObject().apply { put("consumerKey", consumerKey) }
        )
    }

    /**
     * Bindet den new-consumer-Handler nach dem Watch-Login neu und meldet
     * den Consumer an.
     */
    fun neuenPublicWatchConsumerAnhaengen(consumerKey: String) {
        // The key is trimmed and capped at 180 characters; an empty key leaves the handler binding
        // untouched.
        val key = consumerKey.trim().take(180)
        if (key.isEmpty()) return
        // Removing before adding keeps exactly one "new-consumer" binding from here, even if this
        // runs repeatedly; off() clears every listener for that event.
        synchronized(streamEventHandler) {
            val s = socket ?: return
            try {
                s.off("new-consumer")
                s.on("new-consumer", streamEventHandler)
                Log.d(TAG, "new-consumer-Handler nach Watch-Login neu gebunden.")
            } catch (e: Exception) {
                Log.w(TAG, "new-consumer-Handler konnte nicht neu gebunden werden: ${e.message}")
            }
        }
        anfragenCamAnmelden(key)
    }

    /** Host startet die Cam fuer genau einen eingeloggten Watch-Consumer. */
    fun startePublicWatchCam(consumerKey: String, antwort: (JSONObject?) -> Unit) {
        val key = consumerKey.trim().take(180)
        // An empty key is answered locally with ok=false and nothing is sent.
        if (key.isEmpty()) {
            antwort(JSONObject().apply {
                put("ok", false)
                put("error", "consumerKey fehlt.")
            })
            return
        }
        emitAck(
            ackEvent = "start-public-cohost",
            data = JSONObject().apply { put("consumerKey", key) },
            onAck = antwort
        )
    }

    fun anfragenCamRestanmelden() {
        val s = socket ?: return
        try {
            s.emit("anfrage-cohost-register")
            Log.d(TAG, "Cohost-Anfragen nach Reconnect neu registriert.")
        } catch (e: Exception) {
            Log.w(TAG, "Cohost-Neuregistrierung fehlgeschlagen: ${e.message}")
        }
    }

    // ── Verbindungs-Lifecycle ──

    /**
     * Default-Mode: Auth + Signaling ueber die managed Backend.
     */
    class ManagedAuth(
        private val auth: de.quaririx.app.firebase.QuariRixAuth,
        private val raumOverride: String? = null,
        private val role: String = "watch"
    ) : AuthEndpoints {
        /**
         * A non-blank override wins; otherwise the trimmed build slug is used, and "wave-stream"
         * if that is blank.
         */
        private fun streamRaum(): String {
            val z = raumOverride?.trim().orEmpty()
            if (z.isNotEmpty()) return z
            return BuildConfig.STREAM_ROOM_SLUG.trim().ifEmpty { "wave-stream" }
        }

    }

    private fun configureQuarantineReconnectPolicy(ctx: Context) {
        val prefs = ctx.applicationContext.getSharedPreferences(
            "quaririx_livestream_signaling",
            Context.MODE_PRIVATE,
        )
        // A negative stored count is read as 0.
        quarantineReconnectCount = prefs.getInt(PREF_QUARANTINE_RECONNECT_COUNT, 0).coerceAtLeast(0)
        quarantineSourceSession = prefs.getString(PREF_QUARANTINE_SOURCE_SESSION, "").orEmpty()
    }

    private fun quarantineReconnectBackoffMs(): Long {
        val sessionStart = System.currentTimeMillis()
        val firstSeenDay = EuropeBerlin.Zeitfenster.dayFromMillisOrNull(sessionStart)
            ?: return QUARANTINE_RECONNECT_BACKOFF.getOrElse(quarantineReconnectCount) {
                QUARANTINE_RECONNECT_BACKOFF.last()
            }
        // Keeps only the backoff steps that still end on the same day as now; if none does, the
        // first step is used. The count indexes that list and is clamped to its last entry.
        val backoffs = QUARANTINE_RECONNECT_BACKOFF.filter {
            EuropeBerlin.Zeitfenster.dayFromMillisOrNull(sessionStart + it) == firstSeenDay
        }.ifEmpty { listOf(QUARANTINE_RECONNECT_BACKOFF.first()) }
        return backoffs.getOrElse(quarantineReconnectCount) { backoffs.last() }
    }

    private fun terminalSignalingGraceMs(): Long {
        val sessionStart = System.currentTimeMillis()
        val firstSeenDay = EuropeBerlin.Zeitfenster.dayFromMillisOrNull(sessionStart)
            ?: return TERMINAL_SIGNALING_GRACE_MAX_MS
        // Takes the longest grace that still ends on the current day, or the first entry if none
        // does, and never more than TERMINAL_SIGNALING_GRACE_MAX_MS.
        val grace = TERMINAL_SIGNALING_GRACE_MS.filter {
            EuropeBerlin.Zeitfenster.dayFromMillisOrNull(sessionStart + it) == firstSeenDay
        }.maxOrNull() ?: TERMINAL_SIGNALING_GRACE_MS.first()
        return grace.coerceAtMost(TERMINAL_SIGNALING_GRACE_MAX_MS)
    }

    private fun rememberQuarantineReconnectAttempt(ctx: Context, reason: String) {
        // Setting the count to the list size makes every later backoff lookup fall through to the
        // last, longest step.
        quarantineReconnectCount = QUARANTINE_RECONNECT_BACKOFF.size
        quarantineSourceSession = reason.take(180)
        ctx.applicationContext.getSharedPreferences(
            "quaririx_livestream_signaling",
            Context.MODE_PRIVATE,
        ).edit(commit = false) {
            putInt(PREF_QUARANTINE_RECONNECT_COUNT, quarantineReconnectCount)
            putString(PREF_QUARANTINE_SOURCE_SESSION, reason.take(180))
        }
    }

    /**
     * Resets only the in-memory state and cancels a pending job; the stored preferences are
     * removed separately by clearPersistedQuarantineReconnectState.
     */
    private fun clearQuarantineReconnectState() {
        quarantineReconnectCount = 0
        quarantineSourceSession = ""
        quarantineReconnectJob?.cancel()
        quarantineReconnectJob = null
    }

    private fun clearPersistedQuarantineReconnectState(ctx: Context) {
        ctx.applicationContext.getSharedPreferences(
            "quaririx_livestream_signaling",
            Context.MODE_PRIVATE,
        ).edit(commit = false) {
            remove(PREF_QUARANTINE_RECONNECT_COUNT)
            remove(PREF_QUARANTINE_SOURCE_SESSION)
        }
    }

    private fun scheduleQuarantineReconnect(
        ctx: Context,
        webSocketUrl: String,
        raum: String,
        cfg: ProduceConfig,
        auth: AuthEndpoints,
        movingWindowOffene: Boolean,
        viewerSocketRaus: Boolean,
        socketRefKey: String,
        sessionKey: String?,
        myIdentity: String?,
    ) {
        // At most one quarantine reconnect is pending; a second call while it is active does
        // nothing.
        if (quarantineReconnectJob?.isActive == true) return
        // Each schedule takes a new ticket, so work tied to an older ticket sees a mismatch and
        // stays passive.
        val ticket = reconnectTicket.incrementAndGet()
        val delayMs = quarantineReconnectBackoffMs()
        quarantineReconnectJob = scope.launch {
            delay(delayMs)
            // True when there is no session key; with a key, only while that session is still
            // listed as failed.
            val isCurrentReason = sessionKey?.let { it in failedStreamSessions } != false
            // After the delay the reconnect runs only if nothing changed meanwhile: same ticket,
            // room and connection key, the service still running, and no socket present.
            val canStartReplacement = isRunning &&
                ticket == reconnectTicket.get() &&
                viewerSocketRaus &&
                raum == currentRaum &&
                socketRefKey == verbindungsSchluessel &&
                (sessionKey == null || sessionKey in failedStreamSessions) &&
                isCurrentReason &&
                socket == null
            if (!canStartReplacement) {
                return@launch
            }
            if (movingWindowOffene) {
                // Bei offenem Fenster nur den bestehenden Socket neu verbinden.
                socket?.connect()
            } else {
                try {
                    connect(
                        ctx = ctx,
                        signalingUrl = webSocketUrl,
                        raum = raum,
                        produceConfig = cfg,
                        authEndpoints = auth,
                        viewerOnly = true,
                        viewerConsumerKey = myIdentity,
                        viewerStreamSessionKey = sessionKey,
                    )
                } catch (e: Exception) {
                    // The error status is set only while no newer reconnect has been scheduled, so
                    // a stale failure cannot overwrite a newer state.
                    if (ticket == reconnectTicket.get()) {
                        _verbindung.value = Verbindungsstatus.Schaltfehler(
                            e.message ?: "reconnect_fehlgeschlagen",
                        )
                    }
                    Log.w(TAG, "Quarantaene-Reconnect setzt aus: ${e.message}")
                }
            }
        }
    }

    /**
     * Sendet den Audience-Measurement-Key an den Server; ein leerer Wert
     * wird als {@code null} gesendet.
     */
    fun audienceMesstasteSetzen(messtaste: String?) {
        val s = socket ?: return
        if (!s.connected()) return
        try {
            val data = JSONObject().apply {
                // A null or blank key goes out as JSON null rather than an empty string.
                if (messtaste.isNullOrBlank()) put("audienceMeasurementKey", JSONObject.NULL)
                else put("audienceMeasurementKey", messtaste)
            }
            s.emit("set-audience-measurement", data)
            // A blank or null key is logged as "null", matching what was sent.
            Log.d(TAG, "audience-measurement=${messtaste.orEmpty().ifBlank { "null" }} an Server gesendet.")
        } catch (e: Exception) {
            Log.w(TAG, "audience-measurement senden fehlgeschlagen: ${e.message}")
        }
    }

    /** Schaltet den Gaeste-Timer serverseitig um. */
    suspend fun setzeGuestenTimer(an: Boolean): Result<Boolean> = suspendCancellableCoroutine { cont ->
        val payload = JSONObject().apply {
            put("an", an)
            // 5 Stunden (18_000_000 ms) ueber den Guesten-Timer-Toggle.
            put("dauerMs", 18_000_000L)
        }
        // A missing response fails with "keine_antwort"; a missing error text becomes "fehler".
        emitAck("guesten-timer-setzen", payload) { response ->
            if (response == null) {
                cont.resume(Result.failure(IllegalStateException("keine_antwort")))
            } else if (response.optBoolean("ok", false)) {
                // The state the server reports wins; the requested value is used only if the reply
                // omits "an".
                cont.resume(Result.success(response.optBoolean("an", an)))
            } else {
                cont.resume(
                    Result.failure(
                        IllegalStateException(
                            response.optString("error").ifBlank { "fehler" }
                        )
                    )
                )
            }
        }
    }

    /**
     * Setzt die Stream-Maske samt Overlay-Konfiguration; wartet hoechstens
     * 8 Sekunden auf die Server-Bestaetigung.
     */
    suspend fun setzeMaske(maske: String): Result<String> {
        var neueMaske = maske.trim().ifBlank { "normal" }
        val vorherigeConfig = letzteOverlayConfig
        val overlay = try {
            // Copies the stored config through its JSON text, so the removes and puts below never
            // change letzteOverlayConfig before the server confirms.
            JSONObject(vorherigeConfig?.toString() ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        overlay.remove("stream_mode")
        // Sends open_join true only when the mask stays "cohost8" and free joining is already on,
        // so a switch into "cohost8" from another mask always starts with joining closed.
        overlay.put(
            "open_join",
            neueMaske == "cohost8" && _aktiveMaske.value == "cohost8" && _offenerBeitritt.value
        )
        val anordnung = _aktiveAnordnung.value
        if (anordnung.isNotBlank()) {
            overlay.put("arrangement", anordnung)
        } else {
            overlay.remove("arrangement")
        }
        val payload = JSONObject().put("stream_mode", neueMaske).put("overlay_config", overlay)
        // Scoreboard, sponsor, shop and restream settings from the last confirmed config are sent
        // again alongside the mask.
        vorherigeConfig?.optJSONObject("scoreboard")?.let { payload.put("scoreboard_config", it) }
        vorherigeConfig?.optJSONObject("sponsor")?.let { payload.put("sponsor_config", it) }
        vorherigeConfig?.optJSONObject("shop")?.let { payload.put("shop_config", it) }
        vorherigeConfig?.optJSONArray("restream_targets")?.let { payload.put("restream_targets", it) }
        val vorher = _aktiveMaske.value
        Log.i("HostAnordnung", "sende set-stream-mode maske=$neueMaske (vorher=${vorher.ifBlank { "?" }})")
        // The result is null when no ack arrives within 8000 ms; the failure branch then reports
        // "keine_antwort".
        val ack = withTimeoutOrNull(8000L) { emitAck("set-stream-mode", payload) }
        if (ack != null && ack.optBoolean("success", false)) {
            // Accepts both snake_case and camelCase keys; without an overlay in the ack, the
            // stored config and arrangement stay as they were.
            val serverOverlay = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            if (serverOverlay != null) {
                letzteOverlayConfig = serverOverlay
                _aktiveAnordnung.value = cleanChatString(serverOverlay, "arrangement") ?: ""
            }
            cleanChatString(ack, "watch_layout", "watchLayout")?.let { letztesWatchLayout = it }
            // The server's stream_mode wins over the requested mask, and that value is what
            // becomes the active mask and the result.
            cleanChatString(ack, "stream_mode", "streamMode")?.let { neueMaske = it }
            _aktiveMaske.value = neueMaske
            val antwortOverlay = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            val gesendetOffen = overlay.optBoolean("open_join", false)
            // Outside "cohost8" free joining is always false; otherwise the server's open_join is
            // used, falling back to the value that was sent.
            _offenerBeitritt.value = neueMaske == "cohost8" &&
                (antwortOverlay?.optBoolean("open_join", gesendetOffen) ?: gesendetOffen)
            return Result.success(neueMaske)
        }
        val fehler = ack?.let { cleanChatString(it, "error") } ?: "keine_antwort"
        return Result.failure(IllegalStateException(fehler))
    }

    /** Oeffnet oder schliesst den freien Beitritt; der Server kann den Wert korrigieren. */
    suspend fun setzeOffenerBeitritt(offen: Boolean): Result<Boolean> {
        val ack = emitAck("set-open-join", JSONObject().put("open", offen))
            ?: return Result.failure(IllegalStateException("keine_antwort"))
        if (ack.optBoolean("ok", false)) {
            // The server may override the requested value; without an "open_join" key the request
            // is taken as confirmed.
            val bestaetigt = if (ack.has("open_join")) ack.optBoolean("open_join", offen) else offen
            _offenerBeitritt.value = bestaetigt
            return Result.success(bestaetigt)
        }
        val fehler = cleanChatString(ack, "error").orEmpty()
        return Result.failure(IllegalStateException(fehler.ifBlank { "fehler" }))
    }

    fun startDuet(targetUsername: String) {
        socket?.emit("start-duet", JSONObject().put("targetUsername", targetUsername))
    }

    fun startRaid(targetUsername: String) {
        // The name is sent under the key "targetRoom".
        socket?.emit("start-raid", JSONObject().put("targetRoom", targetUsername))
    }

    suspend fun startRestream(config: JSONObject): JSONObject? = emitAck("start-restream", config)

    suspend fun stopRestream(config: JSONObject): JSONObject? = emitAck("stop-restream", config)

    fun streamFxSchalten(an: Boolean) {
        val s = socket ?: return
        runCatching {
            s.emit(
                "stream-fx-schalter",
                arrayOf<Any>(JSONObject().put("an", an)),
                Ack { args -> Log.d(TAG, "stream-fx-schalter ack: ${args.firstOrNull()}") }
            )
        }.onFailure { e ->
            Log.w(TAG, "stream-fx-schalter: ${e.message}")
        }
    }

    fun streamFxStandHolen(raum: String) {
        val s = socket ?: return
        // A blank room sends nothing.
        if (raum.isBlank()) return
        runCatching {
            s.emit(
                "stream-fx-stand",
                arrayOf<Any>(JSONObject().put("roomId", raum)),
                Ack { args -> Log.d(TAG, "stream-fx-stand $raum: ${args.firstOrNull()}") }
            )
        }.onFailure { e ->
            Log.w(TAG, "stream-fx-stand: ${e.message}")
        }
    }

    suspend fun unbanSubnet(subnet: String): JSONObject? =
        emitAck("unban-subnet", JSONObject().put("subnet", subnet))

    fun unbanUser(username: String) {
        socket?.emit("unban-user", JSONObject().put("username", username))
    }

    suspend fun updateAd(slotId: String, config: JSONObject): JSONObject? {
        val payload = JSONObject()
        payload.put("slotId", slotId)
        payload.put("config", config)
        return emitAck("update-ad", payload)
    }

    fun votePoll(optionIndex: Int) {
        socket?.emit("vote-poll", JSONObject().put("optionIndex", optionIndex))
    }

    /** Sendet einen Wellen-Tipp; ohne Verbindung wird sofort KeineVerbindung gemeldet. */
    fun welleTipp(raum: String, antwort: (WelleTippAntwort) -> Unit) {
        val s = socket
        val ziel = raum.trim()
        // Without a connected socket or with a blank room the callback gets KeineVerbindung at
        // once, so every path answers.
        if (s != null && s.connected() && ziel.isNotBlank()) {
            runCatching {
                s.emit(
                    "welle-tipp",
                    arrayOf<Any>(JSONObject().put("roomId", ziel).put("room", ziel)),
                    Ack { args -> antwort(WelleTippAntwort.ausAck(args.firstOrNull() as? JSONObject)) }
                )
            }.onFailure { e ->
                Log.w(TAG, "welle-tipp: ${e.message}")
                // A throwing emit also reports KeineVerbindung, since no ack will follow.
                antwort(WelleTippAntwort.KeineVerbindung)
            }
            return
        }
        antwort(WelleTippAntwort.KeineVerbindung)
    }
}
