/*
 * Runs one host live stream from start to end: it asks the server to start a stream, connects and
 * publishes through LiveKit, confirms the stream as live, and then joins the social signaling
 * layer in the background. goLive, reconnects, self-healing and endStream all change the shared
 * state flow and room id, and coordinate through startVersuch. endStream and reset bump that
 * counter, and a start attempt that finds the counter changed gives up and releases only its own
 * media. LiveKit connects and media releases take liveKitMutex so they never interleave. System
 * sounds are muted when a start begins and restored in every cleanup path.
 */
package de.quaririx.app.streaming

import android.content.Context
import android.media.AudioManager
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.model.StreamIdRequest
import de.quaririx.app.data.model.StreamStartRatingRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.SetActiveEffectRequest
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.FskShowHost
import de.quaririx.app.ui.screens.host.FskShowPrefs
import de.quaririx.app.ui.screens.host.FskShowStartFehler
import io.livekit.android.room.Room
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Singleton owning all stream state; the flows below are read by the UI, and the private mutable
 * counterparts are written only from this class's methods and its coroutines.
 */
@Singleton
class StreamSession @Inject constructor(
    internal val api: StreamApiService,
    val signaling: MediasoupSignaling,
    val webRTC: WebRTCManager,
    @ApplicationContext private val context: Context
) {

    companion object {
        private const val TAG = "StreamSession"
    }

    /**
     * Lifecycle: IDLE → CONNECTING in goLive, then LIVE on success or ERROR on failure;
     * LIVE/RECONNECTING cycle in handleReconnect; endStream moves any state to ENDED and reset
     * returns to IDLE.
     */
    enum class StreamState { IDLE, CONNECTING, LIVE, RECONNECTING, ERROR, ENDED }
    
    /**
     * Transport in use; goLive always sets LIVEKIT, and MEDIASOUP only changes the branch taken by
     * toggles and handleReconnect when it is set.
     */
    enum class StreamEngine {
        LIVEKIT,
        MEDIASOUP,
    }

    private val _state = MutableStateFlow(StreamState.IDLE)
    val state = _state.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    /**
     * Seconds since the stream went live, counted by startDurationTimer and zeroed by reset.
     */
    internal val _streamDuration = MutableStateFlow(0L) // seconds
    val streamDuration = _streamDuration.asStateFlow()

    private val _engine = MutableStateFlow(StreamEngine.LIVEKIT)
    val engine = _engine.asStateFlow()
    
    /**
     * Created with the application context, so it lives as long as this singleton.
     */
    val liveKitHost = LiveKitHostSession(context)

    /**
     * Pass-through flows, so UI reads viewers, likes and mic/camera state from here whichever
     * object produces them.
     */
    val viewerCount = signaling.viewerCount
    val likes = signaling.likes
    val isMicMuted = liveKitHost.isMicMuted
    val isCamOff = liveKitHost.isCamOff
    
    /**
     * Wallet balances stay at their last loaded value when a load fails; see loadHostWallet.
     */
    private val _walletCredits = MutableStateFlow(0L)
    val walletCredits = _walletCredits.asStateFlow()

    private val _walletFunken = MutableStateFlow(0L)
    val walletFunken = _walletFunken.asStateFlow()

    private val _walletRunen = MutableStateFlow(0L)
    val walletRunen = _walletRunen.asStateFlow()

    // Während des laufenden Streams verdiente Credits
    internal val _streamCreditsEarned = MutableStateFlow(0L)
    /**
     * Grows through onGiftReceived and collectGiftEarnings for the current stream; nothing in this
     * class resets it.
     */
    val streamCreditsEarned = _streamCreditsEarned.asStateFlow()

    // Background scope of the singleton session
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Makes endStream run its cleanup at most once until reset or startGoLive clears it.
     */
    private val streamEndStarted = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Set once the server has answered step 1 of goLive; a non-null value is what tells
     * cleanupFailedStart that a server-side stream must be ended.
     */
    private var roomId: String? = null
    private var sendTransportId: String? = null
    private var durationJob: Job? = null
    private var giftEarningsJob: Job? = null

    // Live-Parameter
    @Volatile var liveTitel: String = ""
    @Volatile var liveKategorie: String = "normal"
    @Volatile var liveFsk: String = "FSK0"
    
    /**
     * The coroutine running goLive, so endStream and reset can cancel an unfinished start.
     */
    @Volatile private var goLiveJob: Job? = null
    /**
     * Number of the most recent start attempt; eigeneMedienFreigeben compares against it so a
     * stale attempt never tears down the media of a newer one.
     */
    @Volatile internal var letzterStart: Long = 0L
    internal var djTon: Boolean = false
    /**
     * Incremented by every start, reset and endStream; an attempt number stays current only while
     * no other call has bumped it.
     */
    private val startVersuch = AtomicLong(0L)
    /**
     * Serialises LiveKit connect in goLive with media release in eigeneMedienFreigeben.
     */
    internal val liveKitMutex = Mutex()
    
    /**
     * Values captured before muting, so the restore puts back the user's own ringer mode and
     * notification volume.
     */
    private var _savedRingerMode = AudioManager.RINGER_MODE_NORMAL
    private var _savedNotifVolume = 0

    /**
     * Notifications für die Dauer des Streams stummschalten (Klingelton auf Vibration);
     * je nach DJ-Ton in den Kommunikationsmodus wechseln.
     */
    private fun _muteSystemSoundsForStream() {
        // Reads the current ringer mode and notification volume before changing them; calling this
        // twice without a restore would overwrite the saved values with the muted ones.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        _savedRingerMode = am.ringerMode
        _savedNotifVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)

        // Reads the DJ-sound flag straight from the pending preference, because startGoLive calls
        // this before goLive consumes and removes that key.
        val djTon = context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
            .getBoolean("pending_stream_dj_ton", false)

        if (DjTon.kommunikationsModusSetzen(djTon)) {
            @Suppress("DEPRECATION")
            am.mode = AudioManager.MODE_IN_COMMUNICATION
        }

        // The platform can refuse ringer or volume changes; the stream starts anyway, so the
        // failure is swallowed.
        try {
            am.ringerMode = AudioManager.RINGER_MODE_VIBRATE
            am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
        } catch (_: Exception) {}
        
        Log.d(TAG, "Audio: Stream-Mode aktiv, Notifications stumm")
    }

    /** System-Sounds nach Stream-Ende wiederherstellen. */
    internal fun _restoreSystemSoundsAfterStream() {
        // Sets MODE_NORMAL unconditionally, whether or not communication mode was switched on at
        // start.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        @Suppress("DEPRECATION")
        am.mode = AudioManager.MODE_NORMAL
        
        // Restores the values saved at mute time; a refused change is ignored as when muting.
        try { 
            am.ringerMode = _savedRingerMode 
            am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, _savedNotifVolume, 0)
        } catch (_: Exception) {}
        Log.d(TAG, "Audio: Normal-Mode wiederhergestellt")
    }
    
    val currentRoomId: String? get() = roomId

    /**
     * Runs one cleanup step and logs any Throwable, so a failing step never stops the steps after
     * it.
     */
    private fun cleanupEndStep(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            Log.w(TAG, "endStream cleanup step failed: $name: ${e.message}", e)
        }
    }

    /**
     * Count of social-layer joins in progress; a counter rather than a flag so overlapping joins
     * keep it positive until the last one finishes.
     */
    private val _sozialBeitritte = MutableStateFlow(0)
    val sozialBeitrittLaeuft: Boolean get() = _sozialBeitritte.value > 0
    val sozialBeitrittLaeuftFlow: Flow<Boolean> get() = _sozialBeitritte.map { it > 0 }

    /**
     * Returns the session to IDLE and bumps startVersuch so an in-flight goLive treats itself as
     * stale. It does not disconnect media or restore system sounds.
     */
    fun reset() {
        startVersuch.incrementAndGet()
        goLiveJob?.cancel()
        goLiveJob = null
        streamEndStarted.set(false)
        durationJob?.cancel()
        durationJob = null
        giftEarningsJob?.cancel()
        giftEarningsJob = null
        _state.value = StreamState.IDLE
        _error.value = null
        _streamDuration.value = 0L
        roomId = null
        sendTransportId = null
    }

    /**
     * Ignores the call while LIVE or CONNECTING. Normalises display values, for example rating
     * "18" or "FSK18" gives liveFsk "FSK18", and an empty rating gives "FSK0". goLive still
     * receives the raw category and rating.
     */
    fun startGoLive(title: String, category: String, rating: String) {
        if (_state.value == StreamState.LIVE || _state.value == StreamState.CONNECTING) return
        liveTitel = title
        liveKategorie = category.ifBlank { "normal" }
        liveFsk = "FSK${rating.removePrefix("FSK").ifEmpty { "0" }}"
        streamEndStarted.set(false)
        // Media release and sound muting run synchronously here, before the background start job
        // begins.
        liveKitHost.medienFreigeben()
        _muteSystemSoundsForStream()
        goLiveJob = scope.launch {
            goLive(title, category, rating)
        }
    }

    /**
     * Thrown when a start attempt finds it is no longer current; goLive routes it to
     * startVerworfen instead of showing an error.
     */
    class StartAbgebrochen : Exception("Start abgebrochen")

    /**
     * True only if no reset, endStream or newer start has bumped the counter since this attempt
     * and the state is still CONNECTING.
     */
    internal fun versuchAktuell(versuch: Long): Boolean {
        return startVersuch.get() == versuch && _state.value == StreamState.CONNECTING
    }

    /**
     * Releases LiveKit, WebRTC and signaling for an attempt that was discarded.
     */
    private suspend fun eigeneMedienFreigeben(versuch: Long) {
        // NonCancellable so the release still completes when the goLive job itself was cancelled
        // by endStream or reset.
        withContext(NonCancellable) {
            liveKitMutex.withLock {
            // letzterStart is re-checked under the mutex, so a release from an old attempt is
            // skipped once a newer start owns the media.
            if (letzterStart != versuch) {
                DebugLogger.warn("StreamSession", "Medien-Release übersprungen Versuch $versuch: neuerer Start aktiv")
                return@withLock
            }
            try {
                liveKitHost.disconnectBlocking()
            } catch (e: Exception) {
                DebugLogger.warn("StreamSession", "Medien-Release abgebrochen Versuch $versuch: ${e.message}")
            }
            // WebRTC and signaling are released even if the LiveKit disconnect failed; only
            // cancellation aborts these steps.
            try {
                webRTC.dispose()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                DebugLogger.warn("StreamSession", "WebRTC release failed: ${e.message}")
            }
            try {
                signaling.disconnect()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                DebugLogger.warn("StreamSession", "Signaling leave failed: ${e.message}")
            }
            }
        }
    }

    /**
     * Starts the stream in four steps: server start, host token, LiveKit connect with server
     * confirmation, then social signaling in the background. Any failure either ends in ERROR with
     * a user message or, for a superseded attempt, only a media release.
     */
    internal suspend fun goLive(title: String, category: String, rating: String) {
        // Compare-and-set loop so that of two concurrent callers only one moves the state to
        // CONNECTING; the other returns.
        while (true) {
            val aktuell = _state.value
            if (aktuell == StreamState.LIVE || aktuell == StreamState.CONNECTING) return
            if (_state.compareAndSet(aktuell, StreamState.CONNECTING)) break
        }
        _error.value = null
        // The attempt number is taken after winning CONNECTING, and every later step checks it
        // through versuchAktuell.
        val versuch = startVersuch.incrementAndGet()
        letzterStart = versuch
        try {
            scope.launch { loadHostWallet() }

            DebugLogger.log("StreamSession", "Step 1: start-with-rating...")
            // Setup choices are read from pending preferences and removed below, so a later start
            // never reuses them.
            val prefs = context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
            // A stored value of 0 or less, or a missing one, means no community.
            val communityId = prefs.getInt("pending_community_id", -1).takeIf { it > 0 }
            val streamVisibility = prefs.getString("pending_stream_visibility", "public") ?: "public"
            val initialMicMuted = prefs.getBoolean("pending_stream_initial_mic_muted", false)
            djTon = prefs.getBoolean("pending_stream_dj_ton", false)
            // Der im Setup gewählte Creator-Effekt (effectManifestPicked): "effect_<id>" der Studio-Effekte.
            val creatorEffekt = prefs.getString("pending_stream_creator_effect", null)?.removePrefix("effect_")?.toIntOrNull()
            // Blank or "normal" counts as no mode, which also sends dj=false in the request below.
            val streamMode = prefs.getString("pending_stream_mode", null)
                ?.trim()
                ?.takeIf { it.isNotBlank() && it != "normal" }
            // Genau EINE Show darf starten: die FSK-Show hat Vorrang vor dem Show-Ticket.
            val zuvorFskShow = FskShowPrefs.nehmen(prefs)
            val zuvorTicketShow = FskShowPrefs.nehmenTicket(prefs)
            val zugehoerigeTicketShow = if (zuvorFskShow != null) null else zuvorTicketShow
            // Clears the host show flag first; it is set again only after the server confirms a
            // show.
            FskShowHost.setzen(false)
            prefs.edit()
                .remove("pending_stream_mode")
                .remove("pending_community_id")
                .remove("pending_stream_visibility")
                .remove("pending_stream_initial_mic_muted")
                .remove("pending_stream_dj_ton")
                .remove("pending_stream_creator_effect")
                .apply()
            // Safety timeout on stream start (10 seconds)
            val response = withTimeout(10_000) {
                // The whole start request is bounded by 10 s; a timeout lands in the
                // TimeoutCancellationException handler.
                api.startWithRating(
                    StreamStartRatingRequest(
                        title = title, 
                        rating = rating, 
                        category = category,
                        communityId = communityId,
                        visibility = streamVisibility,
                        dj = streamMode != null,
                        djTon = djTon,
                        mode = streamMode,
                        fskShow = zuvorFskShow,
                        ticketShow = zugehoerigeTicketShow,
                    )
                )
            }
            // Stored before the show checks, so a failing check still leads cleanupFailedStart to
            // end the server-side stream.
            roomId = response.roomId
            // Show nur starten, wenn der Server sie bestätigt hat.
            if (zuvorFskShow != null) {
                // A requested FSK show that the server did not confirm fails the whole start
                // instead of going live without it.
                if (response.fsk18Show == null) {
                    throw FskShowStartFehler(AppTexte.s(R.string.show_start_fehler_live))
                }
                liveFsk = "FSK18"
                FskShowHost.setzen(true)
                EintrittBus.showGestartet(response.roomId)
            }
            if (zugehoerigeTicketShow != null) {
                if (response.ticketShow == null) {
                    throw FskShowStartFehler(AppTexte.s(R.string.ticket_start_fehler_live))
                }
                FskShowHost.setzen(true, "ticket")
                EintrittBus.showGestartet(response.roomId)
            }
            DebugLogger.log("StreamSession", "Step 1 done: roomId=${response.roomId}")
            // Der Creator-Effekt geht mit dem Start: als aktiver Studio-Effekt im Modus "live".
            creatorEffekt?.let { id -> scope.launch { runCatching { api.setActiveEffect(SetActiveEffectRequest(id, "live")) } } }
            Log.i("HostAnordnung", "Start raum=${response.roomId} maske=${streamMode ?: "normal"}")

            DebugLogger.log("StreamSession", "Step 2: LiveKit host token...")
            // Host token fetch is bounded to 8 s.
            val liveKitToken = withTimeout(8_000) {
                fetchHostToken(response.roomId)
            }
            DebugLogger.log("StreamSession", "Step 2 done: token OK")

            DebugLogger.log("StreamSession", "Step 3: LiveKit connect + publish...")
            // Held for the whole connect, including the relay-only retry and live-ready
            // confirmation, so a media release waits until it ends.
            liveKitMutex.withLock {
                connectLiveKitAndConfirm(
                    liveKitToken = liveKitToken,
                    roomId = response.roomId,
                    micEnabled = !initialMicMuted,
                    versuch = versuch,
                )
            }
            // endStream or reset may have run during the connect; the media just published then
            // belongs to a stale attempt and is released here.
            if (!versuchAktuell(versuch)) {
                DebugLogger.warn("StreamSession", "Step 3: Startversuch $versuch nicht mehr aktuell (${_state.value})")
                eigeneMedienFreigeben(versuch)
                return
            }
            _engine.value = StreamEngine.LIVEKIT
            Log.i(TAG, "Step 3 done: LIVE via LiveKit")
            
            // Confirm live state
            _state.value = StreamState.LIVE
            // Starts counting only after LIVE is set, so connect time is not counted.
            startDurationTimer()
            
            // Gift-Wallet async laden (nicht blockierend)
            scope.launch { loadHostWallet() }
            
            // Gift-Earnings-Tracker: max. 1 aktiver Collector (kein Leak bei mehrfachem Aufruf)
            giftEarningsJob?.cancel()
            // Any earlier collector is cancelled first so gifts are counted once.
            giftEarningsJob = scope.launch { collectGiftEarnings() }
            
            // Social signaling async zuschalten (blockiert den Stream nicht)
            DebugLogger.log("StreamSession", "Step 4: Social signaling (async)...")
            // Runs outside goLive's try, so a social-layer failure never moves the stream out of
            // LIVE.
            scope.launch {
                try {
                    connectSocialLayerWithRetry(response.roomId)
                } catch (e: Exception) {
                    Log.w(TAG, "Social signaling failed (stream keeps running): ${e.message}")
                }
            }
            
            Log.d(TAG, "STREAM IS LIVE!")

        } catch (e: TimeoutCancellationException) {
            // A timeout in a current attempt is shown as a bad connection; in a stale attempt it
            // only releases media.
            if (versuchAktuell(versuch)) {
                failGoLive(AppTexte.s(R.string.streamsess_bad_connection), e)
            } else {
                startVerworfen(versuch, e)
            }
        } catch (e: Exception) {
            // StartAbgebrochen or a superseded attempt is discarded silently; other failures get a
            // message chosen by userFacingGoLiveFailure.
            if (e is StartAbgebrochen || !versuchAktuell(versuch)) {
                startVerworfen(versuch, e)
            } else {
                failGoLive(userFacingGoLiveFailure(e), e)
            }
        }
    }

    /**
     * Publishes through the mediasoup path; the order matters: join room, router capabilities,
     * send transport, local offer, transport connect with DTLS, then one audio and one video
     * producer.
     */
    private suspend fun goLiveMediasoup(roomId: String) {
        webRTC.initialize()
        webRTC.startLocalMedia()
        if (signaling.joinRoom(roomId) == null) {
            throw Exception("Failed to join mediasoup room")
        }
        signaling.setGuestLayer("off")
        if (signaling.getRouterRtpCapabilities() == null) {
            throw Exception("No router caps")
        }
        val transport = signaling.createTransport("send") ?: throw Exception("No transport")
        // Kept in a field because connectTransport and both produce calls below address this
        // transport.
        sendTransportId = transport.optString("id")
        webRTC.createPeerConnection()
        val offer = webRTC.createOffer() ?: throw Exception("No offer")
        webRTC.setLocalDescription(offer)

        // DTLS role and fingerprints are read from the local offer's SDP and sent as JSON to
        // connect the server-side transport.
        val dtls = webRTC.getDtlsParameters(offer.description)
        val dtlsJson = JSONObject()
        dtlsJson.put("role", dtls.role)
        val fingerprints = JSONArray()
        for (fingerprint in dtls.fingerprints) {
            fingerprints.put(JSONObject().apply {
                put("algorithm", fingerprint.algorithm)
                put("value", fingerprint.value)
            })
        }
        dtlsJson.put("fingerprints", fingerprints)
        signaling.connectTransport(sendTransportId!!, dtlsJson)

        // Audio and video parameters are both taken from the same offer.
        val audioParameters = webRTC.extractRtpParameters(offer.description, "audio")
        signaling.produce(sendTransportId!!, "audio", rtpParametersToJson(audioParameters))

        val videoParameters = webRTC.extractRtpParameters(offer.description, "video")
        signaling.produce(sendTransportId!!, "video", rtpParametersToJson(videoParameters))
        Log.i(TAG, "mediasoup Fallback LIVE \u2705")
    }

    /**
     * Picks the message by searching the class names and messages of the whole cause chain,
     * lowercased. Example: a socket timeout wrapped in another exception contains "timeout" and
     * gives the bad-connection text; so does a failed live-ready confirmation, whose message is
     * matched literally.
     */
    private fun userFacingGoLiveFailure(e: Throwable): String {
        val details = generateSequence(e) { it.cause }
            .joinToString(" ") { "${it::class.simpleName.orEmpty()} ${it.message.orEmpty()}" }
            .lowercase()
        // A show start error keeps its own message, checked before the text matches.
        if (e is FskShowStartFehler) return e.message ?: AppTexte.s(R.string.show_start_fehler_live)
        // Order matters: an age message wins over camera, and camera wins over network words.
        return when {
            "ab 18" in details -> e.message ?: AppTexte.s(R.string.streamsess_age_required)
            "kamera" in details || "camera" in details -> AppTexte.s(R.string.uploadscr_camera_start_failed)
            "timeout" in details || "network" in details || "connect" in details ||
                "unreachable" in details || "unknownhost" in details ||
                "livekit-video wurde vom server nicht bestaetigt" in details ->
                AppTexte.s(R.string.streamsess_bad_connection)
            else -> AppTexte.s(R.string.streamsess_live_start_failed)
        }
    }

    /**
     * The error is published before cleanup, and the state becomes ERROR only after cleanup has
     * finished.
     */
    private suspend fun failGoLive(message: String, cause: Throwable) {
        DebugLogger.error("StreamSession", "goLive FAILED: ${cause::class.simpleName}: ${cause.message}", cause)
        _error.value = message
        cleanupFailedStart()
        _state.value = StreamState.ERROR
    }

    /**
     * Handles an attempt that was cancelled or superseded: no user error and no state change, only
     * releasing this attempt's own media.
     */
    private suspend fun startVerworfen(versuch: Long, cause: Throwable) {
        val state = _state.value
        DebugLogger.warn("StreamSession", "Startversuch $versuch verworfen ($state): ${cause::class.simpleName}: ${cause.message}")
        eigeneMedienFreigeben(versuch)
    }

    /**
     * Rollback after failed go-live attempts.
     * Each step is best-effort so a single failure doesn't stop releasing Camera/Mic.
     */
    private suspend fun cleanupFailedStart() {
        // Timers and gift collector are stopped before any network call, so nothing keeps counting
        // during cleanup.
        durationJob?.cancel()
        durationJob = null
        giftEarningsJob?.cancel()
        giftEarningsJob = null
        // endStream NUR aufrufen wenn wirklich ein Raum serverseitig erstellt wurde
        if (roomId != null) {
            // A failed end call is only logged; media release below must still run.
            runCatching { api.endStream() }.onFailure { e ->
                Log.w(TAG, "cleanupFailedStart endStream failed: ${e.message}")
            }
        }

        runCatching { liveKitHost.disconnectBlocking() }.onFailure { e ->
            Log.w(TAG, "cleanupFailedStart LiveKit failed: ${e.message}")
        }

        // Each remaining step runs through cleanupEndStep, so one throwing step does not skip the
        // sound restore.
        cleanupEndStep("webRTC.dispose", StreamSessionCleanupStep(this, 0))
        cleanupEndStep("signaling.disconnect", StreamSessionCleanupStep(this, 1))
        cleanupEndStep("restoreSystemSounds", StreamSessionCleanupStep(this, 2))
        // Cleared last so a later start or reconnect does not reuse the failed room.
        roomId = null
        sendTransportId = null
    }

    /**
     * Reconnects to the same room. Only valid while LIVE or RECONNECTING and with a known room;
     * other calls return without doing anything.
     */
    fun handleReconnect(force: Boolean = false) {
        val currentState = _state.value
        if (currentState != StreamState.LIVE && currentState != StreamState.RECONNECTING) return
        val currentRoomId = roomId ?: return

        // Set synchronously, so the UI shows RECONNECTING before the background work starts.
        _state.value = StreamState.RECONNECTING
        scope.launch {
            try {
                if (_engine.value == StreamEngine.LIVEKIT) {
                    // Camera state is captured before reconnecting so it can be restored
                    // afterwards.
                    val kameraAus = liveKitHost.isCamOff.value
                    // force disconnects fully and waits 350 ms before rejoining; otherwise the
                    // connect is made without an explicit disconnect first.
                    if (force) {
                        // Hard clean rejoin to flush stale subscriber/publisher peer-state.
                        liveKitHost.disconnectBlocking()
                        kotlinx.coroutines.delay(350)
                    }
                    // Same limits as a start: 8 s for the token, 25 s for the connect. Reconnect
                    // makes no live-ready call and no relay-only retry.
                    val liveKitToken = withTimeout(8_000) {
                        fetchHostToken(currentRoomId)
                    }
                    withTimeout(25_000) {
                        connectLiveKitOnceBody(
                            liveKitToken,
                            initialMicEnabled = !liveKitHost.isMicMuted.value,
                            relayOnly = false,
                        )
                    }
                    // If the camera was off before and is on after the new connection, it is
                    // toggled once to stay off.
                    if (kameraAus && !liveKitHost.isCamOff.value) liveKitHost.toggleCamera()
                    _engine.value = StreamEngine.LIVEKIT
                    Log.i(TAG, "Reconnected via LiveKit (force=$force)")
                } else {
                    goLiveMediasoup(currentRoomId)
                    Log.i(TAG, "Reconnected via mediasoup (force=$force)")
                }
    
                // Reached only after a successful connect; any failure leaves ERROR with the
                // message.
                _state.value = StreamState.LIVE
            } catch (e: Exception) {
                Log.e(TAG, "Reconnect failed: ${e.message}")
                _state.value = StreamState.ERROR
                _error.value = "Reconnect fehlgeschlagen: ${e.message}"
            }
        }
    }

    /**
     * Ends the stream locally and, unless the server already ended it, also on the server. Only
     * the first call after a start does the work.
     */
    fun endStream(remoteEnded: Boolean = false) {
        if (!streamEndStarted.compareAndSet(false, true)) {
            Log.d(TAG, "endStream ignored; cleanup already started")
            return
        }
        // Invalidates any running start attempt so it does not publish again after this cleanup.
        startVersuch.incrementAndGet()
        goLiveJob?.cancel()
        goLiveJob = null
        // Room id is read before any cleanup.
        val endedRoomId = roomId
        RecentlyEndedStreams.markEnded(endedRoomId)
        // When the server ended the stream, no end call is sent back.
        if (!remoteEnded) {
            scope.launch {
                try { api.endStream() } catch (e: Exception) {
                    Log.w(TAG, "endStream API call failed (already disconnected): ${e.message}")
                }
            }
        }

        // Timers are stopped synchronously, before the disconnect steps.
        durationJob?.cancel()
        durationJob = null
        giftEarningsJob?.cancel()
        giftEarningsJob = null

        // Each step is independent; a throwing step is logged and the next one still runs, ending
        // with the sound restore.
        cleanupEndStep("liveKitHost.disconnect", StreamSessionCleanupStep(this, 3))
        cleanupEndStep("webRTC.dispose", StreamSessionCleanupStep(this, 4))
        cleanupEndStep("signaling.disconnect", StreamSessionCleanupStep(this, 5))
        // Audio-Mode wiederherstellen
        cleanupEndStep("restoreSystemSounds", StreamSessionCleanupStep(this, 6))
        // ENDED is set even if all cleanup steps failed.
        _state.value = StreamState.ENDED
    }

    /**
     * Routes to LiveKit or WebRTC by the current engine; the same pattern holds for toggleCamera
     * and switchCamera.
     */
    fun toggleMic() {
        if (_engine.value == StreamEngine.LIVEKIT) {
            liveKitHost.toggleMic()
            return
        }
        webRTC.toggleMic()
    }

    fun toggleCamera() {
        if (_engine.value == StreamEngine.LIVEKIT) {
            liveKitHost.toggleCamera()
            return
        }
        webRTC.toggleCamera()
    }

    fun switchCamera() {
        if (_engine.value == StreamEngine.LIVEKIT) {
            liveKitHost.switchCamera()
            return
        }
        webRTC.switchCamera()
    }

    /**
     * Reality-Kanal an laufendem LiveKit-Stream an-/ausschalten.
     * @return kurzer Status für den Erzeuger-Screen.
     */
    suspend fun realityUmschalten(): String {
        // When the reality channel is active the call only stops it; otherwise it tries to start
        // it.
        if (liveKitHost.realityAktiv.value) {
            liveKitHost.stopReality()
            return AppTexte.s(R.string.streamsess_reality_off)
        }
        // The availability check runs on the Default dispatcher rather than the caller's.
        if (!withContext(Dispatchers.Default) { liveKitHost.realityMoeglich() }) {
            return AppTexte.s(R.string.streamsess_reality_two_cams)
        }
        // Returns a status text in every case; request errors become an error text instead of
        // being thrown.
        return try {
            val antwort = api.realityToken()
            val body = antwort.body()
            val token = body?.token
            // A failed response and a successful one without a usable token are treated alike; the
            // status code chooses the text.
            if (!antwort.isSuccessful || token.isNullOrBlank()) {
                // 409 = kein LiveKit-Live
                if (antwort.code() == 409) {
                    AppTexte.s(R.string.streamsess_reality_only_live)
                } else {
                    AppTexte.s(R.string.streamsess_reality_server_code, antwort.code())
                }
            } else {
                // Without a URL in the response, a server-derived default is used.
                val url = body?.url ?: de.quaririx.app.data.remote.server("wss://stream.example/livekit")
                liveKitHost.startReality(token, url)
                AppTexte.s(R.string.streamsess_reality_on)
            }
        } catch (e: Exception) {
            AppTexte.s(R.string.streamsess_reality_error, e.message ?: AppTexte.s(R.string.streamsess_failed))
        }
    }

    /**
     * Selbstheilung: Wenn wir auf LiveKit live sind, die Verbindung aber getrennt ist,
     * bauen wir sie hier neu auf, ohne den Raum zu verlieren.
     */
    suspend fun selbstheilungLiveKit() {
        // Acts only while live on LiveKit with a known room; other states return without doing
        // anything.
        if (_engine.value != StreamEngine.LIVEKIT || _state.value != StreamState.LIVE) return
        val currentRoomId = roomId ?: return

        // Reconnects only when the room reports DISCONNECTED or no state at all; any other state
        // returns without doing anything.
        val stand = liveKitHost.selbstcheckStand()
        if (stand.zustand != Room.State.DISCONNECTED && stand.zustand != null) return
        val micAus = stand.micAusGewollt
        val kameraAus = stand.kameraAusGewollt
        DebugLogger.warn("StreamSession", "[Selbstcheck] LiveKit getrennt \u2192 neu verbinden raum=$currentRoomId")
        // Unlike handleReconnect this connects relay-only, keeps the state at LIVE, and lets token
        // or connect errors reach the caller.
        val liveKitToken = withTimeout(8_000) {
            fetchHostToken(currentRoomId)
        }
        withTimeout(25_000) {
            connectLiveKitOnceBody(liveKitToken, initialMicEnabled = !micAus, relayOnly = true)
        }
        // Den gewollten Kamera-Stand wiederherstellen.
        if (kameraAus) liveKitHost.toggleCamera()
    }

    /**
     * LiveKit verbinden und live bestätigen; schlägt der adaptive Versuch fehl,
     * wird (falls erlaubt) einmal mit relayOnly=true erneut verbunden.
     */
    private suspend fun connectLiveKitAndConfirm(
        liveKitToken: String,
        roomId: String,
        micEnabled: Boolean,
        versuch: Long,
    ) {
        // The attempt is checked before each connect, and again after the pause, so a stream ended
        // meanwhile is not reconnected.
        if (!versuchAktuell(versuch)) throw StartAbgebrochen()
        // First try uses normal ICE; on success the method returns here and no fallback runs.
        try {
            connectLiveKitOnce(liveKitToken, roomId, micEnabled, relayErzwingen = false, versuch)
            return
        } catch (e: Throwable) {
            // Only errors that relayNotwegErlaubt accepts lead to the relay-only retry; others
            // propagate to goLive.
            if (!relayNotwegErlaubt(e)) throw e
            DebugLogger.warn(
                "StreamSession",
                "LiveKit adaptive ICE failed (${e::class.simpleName}: ${e.message}); retrying relay-only",
            )
            if (!versuchAktuell(versuch)) throw StartAbgebrochen()
            // The half-open first connection is closed and given 1.5 s before connecting again.
            liveKitHost.disconnectBlocking()
            kotlinx.coroutines.delay(1_500)
        }
        if (!versuchAktuell(versuch)) throw StartAbgebrochen()
        // Second and last try, relay-only; its failure propagates to goLive.
        connectLiveKitOnce(liveKitToken, roomId, micEnabled, relayErzwingen = true, versuch)
    }

    /**
     * One connect under a 25 s limit followed by the server live-ready confirmation; a failed
     * confirmation counts as a failed connect for the fallback.
     */
    private suspend fun connectLiveKitOnce(
        liveKitToken: String,
        roomId: String,
        micEnabled: Boolean,
        relayErzwingen: Boolean,
        versuch: Long,
    ) {
        DebugLogger.log("StreamSession", "Step 3: LiveKit connect + publish relayOnly=$relayErzwingen")
        withTimeout(25_000) {
            connectLiveKitOnceBody(liveKitToken, initialMicEnabled = micEnabled, relayOnly = relayErzwingen)
        }
        DebugLogger.log("StreamSession", "Step 3 camera state: ${liveKitHost.cameraPublicationDiagnostics()}")
        // Runs after the 25 s block, so its own retries are not bounded by that limit.
        markLiveReady(roomId, versuch)
    }

    /** Ob nach diesem Fehler ein Relay-only-Versuch erlaubt ist. */
    private suspend fun relayNotwegErlaubt(error: Throwable): Boolean {
        // Builds the cause chain, for example a wrapper with an IOException cause gives a list of
        // both.
        val kette = generateSequence(error as Throwable?) { it.cause }.toList()
        // A JVM Error or a permission problem anywhere in the chain is not retried.
        if (kette.any { it is Error || it is SecurityException }) return false
        // A timeout is retried only while the calling coroutine is still active, so an expired
        // inner limit retries but an outer cancellation does not.
        if (error is TimeoutCancellationException) return coroutineContext[Job]?.isActive != false
        // Checked after the timeout case because a timeout is itself a cancellation.
        if (error is CancellationException) return false
        // A server message saying the stream was ended stops the retry anywhere in the chain.
        if (kette.any { it.message?.contains("Live wurde beendet") == true }) return false
        // Everything else, including a failed live-ready confirmation, allows one relay-only
        // retry.
        return error !is FskShowStartFehler
    }

    private fun isLiveReadyConfirmationFailure(e: IllegalStateException): Boolean {
        val message = e.message
        return message != null && message.contains("LiveKit-Video wurde vom Server nicht bestaetigt")
    }

    /** Markiert den Stream nach erfolgreicher LiveKit-Verbindung fuer Viewer als live. */
    private suspend fun markLiveReady(roomId: String, versuch: Long) {
        // Up to 10 tries, each bounded to 5 s. Waits between tries grow by 650 ms: 900, 1550, 2200
        // … 6100 ms, so 31.5 s of waiting at most, plus the calls.
        var letzterFehler: String? = null
        repeat(10) { versuchNummer ->
            if (!versuchAktuell(versuch)) throw StartAbgebrochen()
            // The attempt check sits before this try, so StartAbgebrochen is never caught here and
            // ends the loop at once.
            try {
                val response = withTimeout(5_000) { api.liveReady(StreamIdRequest(id = roomId)) }
                if (response.isSuccessful) {
                    DebugLogger.log("StreamSession", "live-ready OK: $roomId")
                    return
                }
                val code = response.code()
                // The error body is cut to 500 characters so it fits the log and the exception
                // message.
                val body = response.errorBody()?.string()?.take(500).orEmpty()
                letzterFehler = "HTTP $code $body"
                DebugLogger.warn("StreamSession", "live-ready attempt ${versuchNummer + 1} failed: $letzterFehler")
                // Only 409 and 503 are retried; any other code fails at once, and so does the
                // tenth try.
                if (code != 409 && code != 503 || versuchNummer == 9) {
                    throw IllegalStateException("LiveKit-Video wurde vom Server nicht bestaetigt: $letzterFehler")
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout of one call is retried like a 409, up to the tenth try.
                letzterFehler = "timeout"
                DebugLogger.warn("StreamSession", "live-ready attempt ${versuchNummer + 1} timeout")
                if (versuchNummer == 9) {
                    throw IllegalStateException("LiveKit-Video wurde vom Server nicht bestaetigt: $letzterFehler", e)
                }
            } catch (e: IllegalStateException) {
                // Rethrows the confirmation failure thrown above so the generic handler below does
                // not turn it into another retry.
                throw e
            } catch (e: Exception) {
                // Any other error, such as a network failure, is also retried and wrapped on the
                // tenth try.
                letzterFehler = e.message
                DebugLogger.warn("StreamSession", "live-ready attempt ${versuchNummer + 1} failed: ${e.message}")
                if (versuchNummer == 9) {
                    throw IllegalStateException("LiveKit-Video wurde vom Server nicht bestaetigt: ${letzterFehler ?: "unknown"}", e)
                }
            }
            // The tenth try always returns or throws first, so the longest wait used is 6100 ms.
            kotlinx.coroutines.delay(900L + versuchNummer * 650L)
        }
    }

    // Load host's wallet (credits, funken, runen)
    internal suspend fun loadHostWallet() {
        // Balances update only on a successful response with balances; otherwise all three keep
        // their values and errors are dropped.
        try {
            val response = api.getWallet()
            if (response.isSuccessful) {
                val data = response.body()
                val balances = data?.balances
                if (balances != null) {
                    _walletCredits.value = balances.credits
                    _walletFunken.value = balances.funken
                    _walletRunen.value = balances.runen
                }
            }
        } catch (e: Exception) {
            // silently fail
        }
    }

    /**
     * Adds the amount at once and then reloads the wallet in the background, so the balance
     * catches up later.
     */
    fun onGiftReceived(amount: Long) {
        _streamCreditsEarned.value = _streamCreditsEarned.value + amount
        scope.launch { loadHostWallet() }
    }

    // Track gifts received during stream
    internal suspend fun collectGiftEarnings() {
        // Suspends for the life of the collector; only "funken" and "runen" gifts add to earnings,
        // all other slugs are ignored.
        signaling.giftReceived.collect { gift ->
            when (gift.slug) {
                "funken", "runen" -> _streamCreditsEarned.value += gift.amount
            }
        }
    }

    private fun startDurationTimer() {
        durationJob?.cancel()
        // Resets to zero so a restart does not continue an old count.
        _streamDuration.value = 0L
        // Counts whole seconds from delays rather than clock time, so drift can add up over long
        // streams; the loop ends only when the job is cancelled.
        durationJob = scope.launch {
            while (true) {
                delay(1000)
                _streamDuration.value++
            }
        }
    }


    /**
     * Converts RTP parameters to the JSON sent with produce: codecs with mime type, payload type,
     * clock rate and parameters, plus header extensions with uri and id.
     */
    private fun rtpParametersToJson(rtp: WebRTCManager.RtpParameters): JSONObject {
        val json = JSONObject()
        val codecs = JSONArray()
        for (codec in rtp.codecs) {
            codecs.put(JSONObject().apply {
                put("mimeType", codec.mimeType)
                put("payloadType", codec.payloadType)
                put("clockRate", codec.clockRate)
                // channels is written only when present, so codecs without channel count omit the
                // key.
                codec.channels?.let { put("channels", it) }
                put("parameters", JSONObject().apply {
                    for ((k, v) in codec.parameters) put(k, v)
                })
            })
        }
        json.put("codecs", codecs)
        
        val exts = JSONArray()
        for (ext in rtp.headerExtensions) {
            exts.put(JSONObject().apply {
                put("uri", ext.uri)
                put("id", ext.id)
            })
        }
        json.put("headerExtensions", exts)
        
        return json
    }

    /** Bis zu 6 Beitrittsversuche zum Social-Layer, je 12 s Timeout und 2,5 s Pause. */
    private suspend fun sozialBeitrittSchleife(roomId: String): Boolean {
        // Connects the socket once; only the room join is repeated.
        signaling.connect()
        val maxVersuche = 6
        // Each try waits up to 12 s and a timeout is caught like any error; the 2.5 s pause also
        // follows the last failure, so giving up takes up to about 87 s.
        for (versuchNummer in 0 until maxVersuche) {
            try {
                // A null join result counts as no acknowledgement and is retried.
                val joined = withTimeout(12_000) { signaling.joinRoom(roomId) != null }
                if (joined) {
                    DebugLogger.log("StreamSession", "Social layer joined (attempt ${versuchNummer + 1})")
                    return true
                }
                DebugLogger.warn("StreamSession", "Social layer join ohne Ack (attempt ${versuchNummer + 1}) \u2014 retry")
            } catch (e: Exception) {
                DebugLogger.warn("StreamSession", "Social layer attempt ${versuchNummer + 1} failed: ${e.message}")
            }
            kotlinx.coroutines.delay(2_500)
        }
        // false means all six tries failed.
        return false
    }

    /**
     * Stellt sicher, dass das Social-Layer (Signaling-Socket + Room) verbunden ist.
     */
    private suspend fun connectSocialLayerWithRetry(layer: String, soloSocktet: Boolean = false) {
        // Guest layer read before joining, so a solo socket can restore it after the join.
        val vorherigerLayer = signaling.guestLayer.value
        // Counted before the loop and decremented in finally, so sozialBeitrittLaeuft falls back
        // even when the join throws or is cancelled.
        _sozialBeitritte.update { it + 1 }
        val joined = try {
            sozialBeitrittSchleife(layer)
        } finally {
            _sozialBeitritte.update { it - 1 }
        }
        // A successful join sets the guest layer to "off", or back to the earlier value for a solo
        // socket.
        if (joined) {
            // On failure the layer is left unchanged and only an error is logged; the caller is
            // not told.
            signaling.setGuestLayer(if (soloSocktet) vorherigerLayer else "off")
            return
        }
        // Nach allen Retries nicht gejoint → Auto-Rejoin bleibt aktiv
        DebugLogger.error("StreamSession", "Social layer nach 6 Versuchen nicht gejoint \u2014 Auto-Rejoin bleibt aktiv", null)
    }

}
