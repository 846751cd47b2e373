/*
 * Runs a host's LiveKit live stream. connect creates a room on the shared EGL context, turns room
 * events into state and shared flows, publishes mic and camera, then starts a guest-track scan and
 * a camera watchdog that keep running while that room stays current. Reality mode replaces the
 * camera with a face track from RealityKameraQuelle and publishes a world track into a second
 * room, while a conflated channel sends the reality-lage JSON as data packets in the main room.
 * The volatile medienGesperrt flag, set by medienSofortAus and cleared by medienFreigeben, is
 * checked before and during media build-up so nothing new is published after the stream ends.
 */
package de.quaririx.app.streaming

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceView
import de.quaririx.app.BuildConfig
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.effects.LiveMaskVideoProcessor
import de.quaririx.app.ui.screens.shared.RealityLage
import de.quaririx.app.ui.screens.watch.GastSpurEgl
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.VideoSink

class LiveKitHostSession(internal val context: Context) {

    /**
     * Emitted for the video tracks of remote participants whose identity starts with "guest_cam_".
     * It comes from both TrackSubscribed events and the repeated scans, so the same track can be
     * emitted many times.
     */
    data class GuestCamTrack(val identity: String, val track: RemoteVideoTrack)

    /**
     * Momentaufnahme der Verbindung und der eigenen Ton- und Bildspur fuer den Selbstcheck:
     * ob die Spur da ist, ob sie stumm ist und ob der Gastgeber sie selbst aus hat.
     */
    data class SelbstcheckStand(
        val zustand: Room.State?,
        val tonVeroeffentlicht: Boolean,
        val tonStumm: Boolean,
        val bildVeroeffentlicht: Boolean,
        val bildStumm: Boolean,
        val micAusGewollt: Boolean,
        val kameraAusGewollt: Boolean,
        val reality: Boolean,
    ) {
        /**
         * True only in state CONNECTED; a null zustand (no room) counts as not connected.
         */
        val verbunden: Boolean get() = zustand == Room.State.CONNECTED
    }

    /**
     * SupervisorJob means a failing launched job does not cancel its siblings. The scope itself is
     * cancelled only at the end of destroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Main room, replaced on each connect and nulled on disconnect; the scan and watchdog loops
     * compare against it by identity and stop once it changes.
     */
    internal var room: Room? = null

    /** Lokale Kamera-Spur. */
    internal var localCameraTrack: LocalVideoTrack? = null

    private var eventJob: Job? = null
    private var gastScanJob: Job? = null
    /**
     * Stored by connect; in this class it is read only for the diagnostics string.
     */
    internal var lastRelayOnly: Boolean = false
    /**
     * Renderer given to attachPreview before any camera track existed; attachPendingRenderer
     * attaches it once a track appears and then clears it.
     */
    private var pendingRenderer: SurfaceViewRenderer? = null
    /**
     * Current preview, kept so it can be moved onto a new track after a republish or a switch into
     * or out of reality mode.
     */
    private var vorschauRenderer: SurfaceViewRenderer? = null
    /**
     * Remembered z-order wish, so a renderer passed to attachPreview later is also placed on top.
     */
    @Volatile private var vorschauOben = false

    /**
     * In this class set true only after the face track is published in startReality, and reset on
     * every reality teardown path.
     */
    internal val _realityAktiv = MutableStateFlow(false)
    /** Reality-Modus aktiv. */
    val realityAktiv: StateFlow<Boolean> = _realityAktiv.asStateFlow()

    internal val _realityWelt = MutableStateFlow<LocalVideoTrack?>(null)
    /** Die ausgehende Welt-Spur im Reality-Modus. */
    val realityWelt: StateFlow<LocalVideoTrack?> = _realityWelt.asStateFlow()
    /**
     * Camera source for reality mode; started in startReality and stopped through stoppen in
     * stopReality, disconnectBlockingIntern and medienSofortAus.
     */
    internal var realityQuelle: RealityKameraQuelle? = null
    /**
     * Second room that carries only the world track; created with the same sharedEglBase as the
     * main room.
     */
    internal var realityRaum: Room? = null
    internal var realityWeltTrack: LocalVideoTrack? = null
    /**
     * Face track published as Track.Source.CAMERA in the main room; while reality runs,
     * localCameraTrack points to the same object.
     */
    private var realityFaceTrack: LocalVideoTrack? = null
    /**
     * Capture defaults the room had before connect applied the DJ settings; reality tracks use
     * them in place of the room's current defaults.
     */
    private var kameraStandard: LocalVideoTrackOptions? = null
    private val _realityLage = MutableStateFlow<RealityLage?>(null)
    val realityLage: StateFlow<RealityLage?> = _realityLage.asStateFlow()
    /**
     * Conflated channel, so several lageSenden calls made before the sender runs collapse into one
     * send that carries the lageText current at that moment.
     */
    private var lageKanal: Channel<Unit>? = null
    private var lageSenderJob: Job? = null
    /**
     * Pending 120 ms throttled send started by realityLageSetzen.
     */
    private var lageDrosselJob: Job? = null
    /**
     * Loop that re-sends the lage every 4 s.
     */
    private var lageTaktJob: Job? = null
    // Nur wenn true, geht die volle Lage hinaus (siehe lageText).
    @Volatile private var lageFreiSichtbar = false

    /**
     * Passed to createVideoTrack for the main camera and the face track, but not the world track;
     * setHostFilter changes its mask and color matrix.
     */
    private val liveMaskProcessor =
        LiveMaskVideoProcessor(context.applicationContext)

    // Gemeinsamer EGL-Kontext, beim Erzeugen der Raeume an LiveKit uebergeben.
    val sharedEglBase: EglBase = EglBase.create()

    /**
     * Copied from connect's djTon; selects the capture and publish settings taken from DjBild.
     */
    private var djBild: Boolean = false

    // Watchdog: Aufnahme ohne Bild neu starten
    internal var gezaehlteSpur: LocalVideoTrack? = null

    /**
     * Elapsed-realtime time of the last frame seen by bildZaehler; 0 means no frame counted since
     * the track changed or the camera was meant to be off. Written by the frame callback and read
     * by the watchdog, hence volatile.
     */
    @Volatile
    internal var letztesKamerabild: Long = 0L

    /**
     * Time of the last capture restart, passed to KameraWaechter along with the frame time.
     */
    private var letzterKameraNeustart: Long = 0L
    internal var kameraWaechterJob: Job? = null

    /**
     * Sink that ignores the frame content; each delivered frame only refreshes letztesKamerabild.
     */
    internal val bildZaehler = VideoSink { _ ->
        letztesKamerabild = SystemClock.elapsedRealtime()
    }

    internal val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    internal val _isMicMuted = MutableStateFlow(false)
    val isMicMuted: StateFlow<Boolean> = _isMicMuted.asStateFlow()

    internal val _isCamOff = MutableStateFlow(false)
    val isCamOff: StateFlow<Boolean> = _isCamOff.asStateFlow()

    internal val _hasPublishedCamera = MutableStateFlow(false)
    val hasPublishedCamera: StateFlow<Boolean> = _hasPublishedCamera.asStateFlow()

    internal val _viewerCount = MutableStateFlow(0)
    val viewerCount: StateFlow<Int> = _viewerCount.asStateFlow()

    /**
     * With no replay, emissions made while nobody collects are lost; the extra buffer of 8 lets
     * tryEmit succeed without suspending while collectors lag.
     */
    internal val _guestCamTracks = MutableSharedFlow<GuestCamTrack>(extraBufferCapacity = 8)
    val guestCamTracks: SharedFlow<GuestCamTrack> = _guestCamTracks.asSharedFlow()

    internal val _guestCamTrackRemoved = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val guestCamTrackRemoved: SharedFlow<String> = _guestCamTrackRemoved.asSharedFlow()

    /**
     * Identities of the active speakers; cleared on connect and disconnect so speakers of an old
     * room do not remain.
     */
    internal val _sprecher = MutableStateFlow<Set<String>>(emptySet())
    val sprecher: StateFlow<Set<String>> = _sprecher.asStateFlow()

    /**
     * Set while switchCamera runs; blocks overlapping switches and makes the watchdog skip its
     * check.
     */
    internal val _isSwitchingCamera = AtomicBoolean(false)

    // nach Beenden nichts mehr aufbauen
    @Volatile internal var medienGesperrt: Boolean = false

    /**
     * Message of the IllegalStateException thrown when connect or startReality meet the media
     * lock.
     */
    internal val LIVE_BEENDET = "Live wurde beendet"

    /**
     * Called after publishCamera in connect and on the local CAMERA TrackPublished event. With no
     * pending renderer or no track it returns and keeps the renderer for a later call.
     */
    internal fun attachPendingRenderer() {
        val renderer = pendingRenderer ?: return
        val track = getLocalVideoTrack() ?: return
        track.addRenderer(renderer)
        pendingRenderer = null
        Log.d("LiveKitHostSession", "Pending renderer attached to track")
    }

    /**
     * Used after the camera was republished; any exception from addRenderer is swallowed.
     */
    internal fun attachPreviewAgain() {
        val renderer = vorschauRenderer ?: return
        val track = getLocalVideoTrack() ?: return
        try {
            track.addRenderer(renderer)
        } catch (_: Exception) {}
    }

    /**
     * Prefers the track this class created, otherwise whatever the SDK published as CAMERA, for
     * example after the setCameraEnabled fallback.
     */
    internal fun getLocalVideoTrack(): LocalVideoTrack? {
        localCameraTrack?.let { return it }
        val pub = room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)
        return pub?.track as? LocalVideoTrack
    }

    /**
     * Watchdog step run every second on Main by the loop in connect. It first moves bildZaehler to
     * the current CAMERA track and resets the timestamp when that track changed, so a new track
     * starts uncounted. Then, only while frames are expected, it asks KameraWaechter whether a
     * restart is due and, if so, stops and restarts capture.
     */
    internal fun kameraPruefen() {
        val r = room ?: return
        // Skips unless both the room state and this class's own flag say connected.
        if (r.state != Room.State.CONNECTED || !_isConnected.value) return

        val spur = r.localParticipant
            .getTrackPublication(Track.Source.CAMERA)
            ?.track as? LocalVideoTrack
        // The track changed, appeared or vanished: the counter is detached from the old one so
        // frames from a disposed track no longer count.
        if (spur != gezaehlteSpur) {
            gezaehlteSpur?.let {
                try { it.removeRenderer(bildZaehler) } catch (_: Throwable) {}
            }
            gezaehlteSpur = spur
            letztesKamerabild = 0L
            spur?.let {
                try { it.addRenderer(bildZaehler) } catch (_: Throwable) {}
            }
        }
        // No camera publication: nothing to count or restart.
        val spur2 = spur ?: return

        // Kamera soll eigentlich laufen — sonst keine Pruefung
        val soll =
            !_isCamOff.value &&
                !_realityAktiv.value &&
                !medienGesperrt &&
                !_isSwitchingCamera.get()

        if (!soll) {
            // absichtlich aus — Zaehler zuruecksetzen
            letztesKamerabild = 0L
            return
        }

        val jetzt = android.os.SystemClock.elapsedRealtime()
        // The decision rule lies in KameraWaechter; this code only passes the current time, the
        // last frame time and the last restart time.
        if (!KameraWaechter.INSTANCE.neustartNoetig(
                jetzt,
                letztesKamerabild,
                letzterKameraNeustart,
                soll,
            )
        ) return
        // Stored before the restart, so a restart that throws still counts as the last attempt.
        letzterKameraNeustart = jetzt
        DebugLogger.warn(
            "LiveKitHostSession",
            "[Kamera] seit ${jetzt - letztesKamerabild} ms kein Bild → Aufnahme neu",
        )
        // Stops and restarts capture on the same track; a failure is only logged and the next
        // check decides again.
        val fehler = runCatching {
            spur2.stopCapture()
            spur2.startCapture()
        }.exceptionOrNull()
        if (fehler != null) {
            DebugLogger.warn("LiveKitHostSession", "[Kamera] Neustart: ${fehler.message}")
        }
    }

    /**
     * Does nothing before lageSitzungStarten or outside reality mode; trySend on a conflated
     * channel never suspends and replaces a signal not yet consumed.
     */
    internal fun lageSenden() {
        val kanal = lageKanal ?: return
        if (!_realityAktiv.value) return
        kanal.trySend(Unit)
    }

    /**
     * Resets any earlier lage session, which also clears the stored lage, then starts a sender
     * that consumes the channel and a 4 s ticker. Each send goes through the room held in the room
     * property at send time.
     */
    internal fun lageSitzungStarten(raum: Room) {
        lageZuruecksetzen()
        val kanal = Channel<Unit>(Channel.CONFLATED)
        lageKanal = kanal
        lageSenderJob = scope.launch {
            // consumeEach ends when lageZuruecksetzen closes the channel or cancels the job;
            // publishData failures are swallowed so one failed send does not stop the loop.
            kanal.consumeEach {
                try {
                    room?.localParticipant?.publishData(lageText().toByteArray(Charsets.UTF_8))
                } catch (_: Exception) {}
            }
        }
        // Regelmaessiger Takt: die Lage geht auch ohne Aenderung erneut hinaus.
        lageTaktJob = scope.launch {
            // The first pass sends at once, then every 4000 ms; lageSenden drops the signal while
            // reality is off.
            while (true) {
                lageSenden()
                delay(4_000)
            }
        }
    }

    /** Volle Lage nur, wenn sie sichtbar freigegeben ist; sonst die feste Meldung. */
    internal fun lageText(): String {
        // Example: lageFreiSichtbar is true but no lage has been set yet, so the fixed message
        // goes out as well.
        val lage = _realityLage.value
        return if (!lageFreiSichtbar || lage == null) {
            "{\"t\":\"reality-lage\",\"v\":1,\"fest\":true}"
        } else {
            lage.json()
        }
    }

    /**
     * Cancels the ticker, throttle and sender, closes the channel and clears the stored lage; a
     * second call finds all of them null and only clears the lage again.
     */
    private fun lageZuruecksetzen() {
        lageTaktJob?.cancel()
        lageTaktJob = null
        lageDrosselJob?.cancel()
        lageDrosselJob = null
        lageSenderJob?.cancel()
        lageSenderJob = null
        lageKanal?.close()
        lageKanal = null
        _realityLage.value = null
    }

    /**
     * Tries the processor-backed track first and falls back to the SDK's setCameraEnabled path on
     * any other exception, unless the lock was set in the meantime. Cancellation is rethrown so a
     * cancelled caller does not turn into a fallback publish.
     */
    internal suspend fun publishCamera(room: Room) {
        if (medienGesperrt) return  // nach Beenden nichts mehr veroeffentlichen
        try {
            publishCameraWithMaskProcessor(room)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (medienGesperrt) return
            DebugLogger.error(
                "LiveKitHostSession",
                "[LK-7b] Prozessor-Publish fehlgeschlagen, nutze SDK-Standard: ${e.message}",
                e,
            )
            publishCameraWithSdkDefaults(room)
        }
        // Wurde waehrend des Publish beendet → Aufnahme sofort stoppen.
        if (medienGesperrt) {
            try { localCameraTrack?.stopCapture() } catch (_: Throwable) { /* best-effort */ }
        }
    }

    /**
     * Unpublishes and disposes any earlier camera track first, so a republish from the self-check
     * or a reality exit does not leave two camera tracks. The new track uses DjBild.aufnahme
     * options and liveMaskProcessor, and capture starts before publishing with
     * DjBild.veroeffentlichung.
     */
    private suspend fun publishCameraWithMaskProcessor(room: Room) {
        localCameraTrack?.let { old ->
            try { room.localParticipant.unpublishTrack(old, true) } catch (_: Exception) {}
            try { old.stopCapture(); old.dispose() } catch (_: Exception) {}
        }
        val track = room.localParticipant.createVideoTrack(
            "camera",
            DjBild.aufnahme(djBild, room.localParticipant.videoTrackCaptureDefaults),
            liveMaskProcessor,
        )
        if (djBild) {
            DebugLogger.log("LiveKitHostSession", "[LK-DJ1080] Kamera 1920x1080 @ 4000 kbit/s")
        }
        localCameraTrack = track
        // Cleared before publishing so isCamOff matches a running capture.
        _isCamOff.value = false
        track.startCapture()
        room.localParticipant.publishVideoTrack(track, DjBild.veroeffentlichung(djBild))
    }

    /** Rueckfall: Kamera ueber die Standardeinstellungen des SDK. */
    private suspend fun publishCameraWithSdkDefaults(room: Room) {
        localCameraTrack?.let { old ->
            try { room.localParticipant.unpublishTrack(old, true) } catch (_: Exception) {}
            try { old.stopCapture(); old.dispose() } catch (_: Exception) {}
        }
        // Cleared first so getLocalVideoTrack reads the SDK publication; afterwards it is set from
        // that publication and stays null if the SDK published no local video track.
        localCameraTrack = null
        _isCamOff.value = false
        room.localParticipant.setCameraEnabled(true)
        localCameraTrack = room.localParticipant
            .getTrackPublication(Track.Source.CAMERA)
            ?.track as? LocalVideoTrack
        DebugLogger.log("LiveKitHostSession", "[LK-7b] SDK camera enabled")
    }

    /**
     * Same handling as TrackSubscribed, for participants who were already in the room.
     * Publications that are not yet subscribed have a null track and fall to the else branch.
     * Called after connect, after camera publication and every 2 s, so each guest video track is
     * emitted again on every call.
     */
    internal fun scanGuestCamTracks(room: Room) {
        room.remoteParticipants.values.forEach { p ->
            val identity = p.identity?.value
            if (identity != null && identity.startsWith("guest_cam_")) {
                p.trackPublications.values.forEach { pub ->
                    val t = pub.track
                    when (t) {
                        // Gast-Audio auf enabled erzwingen.
                        is RemoteAudioTrack -> t.enabled = true
                        is RemoteVideoTrack -> {
                            GastSpurEgl.merke(t, room)
                            _guestCamTracks.tryEmit(GuestCamTrack(identity, t))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Checks the CAMERA publication on Main every 150 ms and logs diagnostics on attempts 0, 5, 10
     * and so on. withTimeout throws TimeoutCancellationException after timeoutMs; the default of
     * 8000 ms allows about 53 checks.
     */
    suspend fun waitForCameraPublication(timeoutMs: Long = 8_000L) {
        withTimeout(timeoutMs) {
            var attempt = 0
            while (true) {
                val published = withContext(Dispatchers.Main) {
                    room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track != null
                }
                if (published) {
                    DebugLogger.log(
                        "LiveKitHostSession",
                        "[LK-7c] camera publication confirmed: ${cameraPublicationDiagnostics()}",
                    )
                    return@withTimeout
                }
                if (attempt % 5 == 0) {
                    DebugLogger.warn(
                        "LiveKitHostSession",
                        "[LK-7c] waiting for camera publication: ${cameraPublicationDiagnostics()}",
                    )
                }
                attempt++
                delay(150)
            }
        }
    }

    /**
     * Keeps the renderer as the preview, applies a remembered on-top z-order and attaches it at
     * once when a camera track exists; otherwise it parks it in pendingRenderer for
     * attachPendingRenderer.
     */
    fun attachPreview(renderer: SurfaceViewRenderer) {
        vorschauRenderer = renderer
        if (vorschauOben) {
            try {
                renderer.setZOrderOnTop(true)
            } catch (_: Throwable) {}
        }
        val track = getLocalVideoTrack()
        if (track != null) {
            track.addRenderer(renderer)
            android.util.Log.d("LiveKitHostSession", "Preview renderer attached immediately")
        } else {
            pendingRenderer = renderer
            android.util.Log.d("LiveKitHostSession", "Preview renderer pending (track not ready yet)")
        }
    }

    /** Diagnose für LK-7c Timeout-Fehlermeldung */
    fun cameraPublicationDiagnostics(): String {
        // Reads the state without switching threads; used in the connect wait logs.
        val r = room
        val pub = r?.localParticipant?.getTrackPublication(Track.Source.CAMERA)
        val publicationTrack = pub?.track as? LocalVideoTrack
        return "connected=${_isConnected.value}, relayOnly=$lastRelayOnly, camOff=${_isCamOff.value}, " +
            "localTrack=${localCameraTrack != null}, publication=${pub != null}, " +
            "publicationTrack=${publicationTrack != null}, eventFlag=${_hasPublishedCamera.value}"
    }

    /**
     * Rejects calls after the stream ended, stops the old jobs, tears down any previous room and
     * creates a new one on Main with sharedEglBase. Event collection starts before connecting so
     * early events are seen. After connecting on IO, with relay-only ICE if requested, it enables
     * the mic and publishes the camera on Main, waits for the publication, then starts the 2 s
     * guest scan and 1 s watchdog loops. Failures in create or connect are logged with up to 30
     * stack frames and rethrown.
     */
    suspend fun connect(
        token: String,
        mic: Boolean = true,
        relayOnly: Boolean = false,
        djTon: Boolean = false,
    ) {
        if (medienGesperrt) {
            DebugLogger.warn("LiveKitHostSession", "[LK-1] connect nach Beenden verworfen")
            throw IllegalStateException(LIVE_BEENDET)
        }
        this.lastRelayOnly = relayOnly
        // djTon sets both the video preset through djBild and, further down, whether the speech
        // capture settings are applied.
        this.djBild = djTon
        DebugLogger.log("LiveKitHostSession", "[LK-1] connect ENTRY, token=${token.length} chars, relayOnly=$relayOnly")

        // The jobs of the previous room are stopped before that room is released, so no loop
        // touches it afterwards.
        eventJob?.cancel()
        _sprecher.value = emptySet()
        eventJob = null
        gastScanJob?.cancel()
        gastScanJob = null
        kameraWaechterJob?.cancel()
        kameraWaechterJob = null
        gezaehlteSpur = null
        letztesKamerabild = 0L

        room?.let { existingRoom ->
            DebugLogger.log("LiveKitHostSession", "[LK-1a] Cleanup old room...")
            // The track and the room are disposed on Main, like the other track operations in this
            // class.
            withContext(Dispatchers.Main) {
                try {
                    localCameraTrack?.stopCapture()
                    localCameraTrack?.dispose()
                } catch (_: Exception) {}
                localCameraTrack = null
                _hasPublishedCamera.value = false
                try {
                    existingRoom.disconnect()
                    existingRoom.release()
                } catch (_: Exception) {}
            }
            room = null
        }

        DebugLogger.log("LiveKitHostSession", "[LK-2] LiveKit.create() mit sharedEglBase... djTon=$djTon")
        val r = try {
            withContext(Dispatchers.Main) {
                LiveKit.create(
                    appContext = context.applicationContext,
                    overrides = LiveKitOverrides(eglBase = sharedEglBase),
                )
            }
        } catch (e: Exception) {
            // Compact stack: each frame as SimpleClass.method:line, joined by " | ".
            val stapel = e.stackTrace.take(30).joinToString(" | ") { el ->
                "${el.className.substringAfterLast('.')}.${el.methodName}:${el.lineNumber}"
            }
            DebugLogger.error("LiveKitHostSession", "[LK-2] create FAILED: ${e::class.simpleName}: ${e.message} | $stapel", e)
            throw e
        }
        DebugLogger.log("LiveKitHostSession", "[LK-3] create OK")
        if (!djTon) ZuschauerTon.sprachAufnahmeSetzen(r)
        // Saved before the DJ override so reality tracks can use the room's original capture
        // defaults.
        kameraStandard = r.videoTrackCaptureDefaults
        if (djBild) {
            r.videoTrackCaptureDefaults = DjBild.aufnahme(true, r.videoTrackCaptureDefaults)
            r.videoTrackPublishDefaults = DjBild.publishStandard(r.videoTrackPublishDefaults)
        }
        room = r

        // Collected on the IO scope. viewerCount is the number of remote participants, guest
        // cameras included; only a guest's video unsubscription emits a removal, audio does not.
        eventJob = scope.launch {
            r.events.collect { event ->
                when (event) {
                    is RoomEvent.ParticipantConnected -> _viewerCount.value = r.remoteParticipants.size
                    is RoomEvent.ParticipantDisconnected -> _viewerCount.value = r.remoteParticipants.size
                    is RoomEvent.TrackSubscribed -> {
                        val identity = event.participant.identity?.value
                        if (identity != null && identity.startsWith("guest_cam_")) {
                            when (val t = event.track) {
                                is RemoteAudioTrack -> t.enabled = true
                                is RemoteVideoTrack -> {
                                    GastSpurEgl.merke(t, r)
                                    _guestCamTracks.tryEmit(GuestCamTrack(identity, t))
                                }
                                else -> {}
                            }
                        }
                    }
                    is RoomEvent.TrackUnsubscribed -> {
                        val identity = event.participant.identity?.value
                        if (identity != null && identity.startsWith("guest_cam_") && event.track is RemoteVideoTrack) {
                            _guestCamTrackRemoved.tryEmit(identity)
                        }
                    }
                    is RoomEvent.ActiveSpeakersChanged ->
                        _sprecher.value = event.speakers.mapNotNull { it.identity?.value }.toSet()
                    is RoomEvent.TrackPublished -> {
                        // Only the local CAMERA publication sets hasPublishedCamera and attaches a
                        // waiting preview on Main.
                        if (event.participant is LocalParticipant && event.publication.source == Track.Source.CAMERA) {
                            _hasPublishedCamera.value = true
                            withContext(Dispatchers.Main) { attachPendingRenderer() }
                        }
                    }
                    is RoomEvent.Disconnected -> _isConnected.value = false
                    else -> {}
                }
            }
        }

        DebugLogger.log("LiveKitHostSession", "[LK-5] r.connect() on IO... thread=${Thread.currentThread().name}")
        try {
            withContext(Dispatchers.IO) {
                // RELAY limits ICE to relayed candidates.
                val optionen = if (relayOnly) {
                    ConnectOptions(
                        rtcConfig = PeerConnection.RTCConfiguration(emptyList()).apply {
                            iceTransportsType = PeerConnection.IceTransportsType.RELAY
                        },
                    )
                } else {
                    ConnectOptions()
                }
                r.connect(de.quaririx.app.data.remote.server(BuildConfig.LIVEKIT_URL), token, optionen)
            }
        } catch (e: Exception) {
            val stapel = e.stackTrace.take(30).joinToString(" | ") { el ->
                "${el.className.substringAfterLast('.')}.${el.methodName}:${el.lineNumber}"
            }
            DebugLogger.error("LiveKitHostSession", "[LK-5] connect FAILED: ${e::class.simpleName}: ${e.message} | $stapel", e)
            throw e
        }
        DebugLogger.log("LiveKitHostSession", "[LK-6] connect OK")
        // Bereits vorhandene Gast-Tracks nachziehen (Gaeste koennen schon vorher beigetreten sein)
        scanGuestCamTracks(r)

        DebugLogger.log("LiveKitHostSession", "[LK-7a] setMicrophoneEnabled on Main...")
        // The lock may have been set while connecting. The fresh room is then torn down, and room
        // is cleared only if no later connect has replaced it.
        if (medienGesperrt) {
            DebugLogger.warn("LiveKitHostSession", "[LK-7] Beenden waehrend Verbindungsaufbau → keine Medien")
            try {
                r.disconnect()
                r.release()
            } catch (_: Throwable) {}
            if (room === r) room = null
            throw IllegalStateException(LIVE_BEENDET)
        }
        // isConnected is set before the camera is published; publishCamera runs inside this Main
        // context for both its paths.
        withContext(Dispatchers.Main) {
            _isConnected.value = true
            r.localParticipant.setMicrophoneEnabled(mic)
            _isMicMuted.value = !mic
            publishCamera(r)
            attachPendingRenderer()
        }

        // A timeout here leaves connect with an exception before the loops below start.
        waitForCameraPublication()
        scanGuestCamTracks(r)
        gastScanJob?.cancel()
        gastScanJob = scope.launch {
            // Each loop ends after its next delay once disconnect or a new connect has replaced
            // room.
            while (room === r) {
                delay(2_000)
                withContext(Dispatchers.Main) { scanGuestCamTracks(r) }
            }
        }
        kameraWaechterJob?.cancel()
        kameraWaechterJob = scope.launch {
            while (room === r) {
                delay(1_000)
                withContext(Dispatchers.Main) { kameraPruefen() }
            }
        }
        DebugLogger.log("LiveKitHostSession", "[LK-8] ✅ LIVE")
    }

    /**
     * Fire and forget: disconnects, releases the EGL context, then cancels the scope, which also
     * ends this job; the object cannot start new work afterwards.
     */
    fun destroy() {
        scope.launch {
            disconnectBlocking()
            try { sharedEglBase.release() } catch (_: Throwable) {}
            scope.cancel()
        }
    }

    /**
     * Clears pendingRenderer even when it holds a different renderer.
     */
    fun detachPreview(renderer: SurfaceViewRenderer) {
        if (vorschauRenderer === renderer) vorschauRenderer = null
        pendingRenderer = null
        getLocalVideoTrack()?.removeRenderer(renderer)
    }

    fun disconnect() {
        scope.launch {
            disconnectBlocking()
        }
    }

    /**
     * NonCancellable lets the teardown finish even when the calling coroutine is cancelled.
     */
    suspend fun disconnectBlocking() {
        withContext(NonCancellable) {
            disconnectBlockingIntern()
        }
    }

    /**
     * Order: mask background, reality room, world track and source on Main, lage session, loops,
     * then the main camera track and room on Main. room is nulled and isConnected set false before
     * the main room is released, so loops and callers already see it gone. During reality the face
     * track is localCameraTrack, so it is stopped and disposed with it.
     */
    private suspend fun disconnectBlockingIntern() {
        try {
            liveMaskProcessor.hintergrundFreigeben()
        } catch (_: Throwable) {}
        realityRaum?.let { r ->
            try {
                r.disconnect()
                r.release()
            } catch (_: Exception) {}
        }
        realityRaum = null
        withContext(Dispatchers.Main) {
            _realityWelt.value = null
            realityWeltTrack?.let { t ->
                try { t.stopCapture(); t.dispose() } catch (_: Exception) {}
            }
            realityWeltTrack = null
            realityQuelle?.stoppen()
            realityQuelle = null
        }
        _realityAktiv.value = false
        lageZuruecksetzen()
        eventJob?.cancel()
        _sprecher.value = emptySet()
        eventJob = null
        gastScanJob?.cancel()
        gastScanJob = null
        kameraWaechterJob?.cancel()
        kameraWaechterJob = null
        gezaehlteSpur = null
        letztesKamerabild = 0L
        val r = room
        room = null
        _isConnected.value = false
        if (r != null) {
            withContext(Dispatchers.Main) {
                try {
                    localCameraTrack?.stopCapture()
                    localCameraTrack?.dispose()
                } catch (_: Exception) {}
                localCameraTrack = null
                _hasPublishedCamera.value = false
                try {
                    r.disconnect()
                    r.release()
                } catch (_: Exception) {}
            }
        }
    }

    fun kameraSpur(): LocalVideoTrack? = getLocalVideoTrack()

    /** Hebt die Mediensperre wieder auf. */
    fun medienFreigeben() {
        // Needed before connect or startReality can run again after medienSofortAus; until then
        // they throw LIVE_BEENDET.
        medienGesperrt = false
    }

    /** Sofort stumm/unsichtbar, Rest im Hintergrund */
    fun medienSofortAus() {
        // The lock is set even without a room, so a connect in progress stops at its next check.
        medienGesperrt = true
        val r = room ?: return
        _isMicMuted.value = true
        _isCamOff.value = true

        // Capture is stopped on the calling thread for immediate effect; reality teardown and the
        // SDK mic and camera disable follow in background jobs, while the main room stays
        // connected.
        try {
            localCameraTrack?.stopCapture()
        } catch (_: Throwable) {}
        try {
            realityWeltTrack?.stopCapture()
        } catch (_: Throwable) {}

        try {
            // Disables the mic track directly, before setMicrophoneEnabled(false) runs on Main.
            r.localParticipant.getTrackPublication(Track.Source.MICROPHONE)?.track?.enabled = false
        } catch (_: Throwable) {}

        scope.launch {
            try { realityRaum?.let { it.disconnect(); it.release() } } catch (_: Throwable) {}
            realityRaum = null

            withContext(Dispatchers.Main) {
                _realityWelt.value = null
                realityWeltTrack?.let { t ->
                    try { t.stopCapture(); t.dispose() } catch (_: Exception) {}
                }
                realityWeltTrack = null
                realityFaceTrack?.let { t ->
                    try { r.localParticipant.unpublishTrack(t, true) } catch (_: Exception) {}
                }
                realityQuelle?.stoppen()
                realityQuelle = null
            }

            _realityAktiv.value = false
            lageZuruecksetzen()
        }

        scope.launch(Dispatchers.Main) {
            try {
                r.localParticipant.setMicrophoneEnabled(false)
                r.localParticipant.setCameraEnabled(false)
            } catch (_: Exception) {}
        }
    }

    /**
     * Stores the latest lage; sofort cancels a pending throttle and sends now. Otherwise the first
     * call starts a 120 ms timer and later calls in that window only update the stored value.
     * Example: calls at 0, 50 and 100 ms give one send at about 120 ms that carries the 100 ms
     * lage.
     */
    fun realityLageSetzen(lage: RealityLage, sofort: Boolean) {
        if (!_realityAktiv.value) return
        _realityLage.value = lage
        if (sofort) {
            lageDrosselJob?.cancel()
            lageDrosselJob = null
            lageSenden()
            return
        }
        if (lageDrosselJob?.isActive == true) return
        lageDrosselJob = scope.launch {
            delay(120)
            lageSenden()
        }
    }

    /**
     * A change sends at once so receivers switch between full lage and fixed message; repeating
     * the same value sends nothing.
     */
    fun realityLageSichtbar(sichtbar: Boolean) {
        if (lageFreiSichtbar == sichtbar) return
        lageFreiSichtbar = sichtbar
        lageSenden()
    }

    fun realityMoeglich(): Boolean = RealityKameraQuelle.unterstuetzt(context)

    /**
     * Re-enables the mic only if the user has not muted it, and republishes the camera, replacing
     * the old track, only if it is neither off nor in reality mode.
     */
    suspend fun selbstcheckSpurenNachziehen(tonNachziehen: Boolean, bildNachziehen: Boolean) {
        if (medienGesperrt) return
        val r = room ?: return
        withContext(Dispatchers.Main) {
            if (tonNachziehen && !_isMicMuted.value) {
                r.localParticipant.setMicrophoneEnabled(true)
            }
            if (bildNachziehen && !_isCamOff.value && !_realityAktiv.value) {
                publishCamera(r)
            }
        }
    }

    /**
     * Reads publication state straight from the room; without a room, the zustand field is null
     * and the published and muted fields are false.
     */
    fun selbstcheckStand(): SelbstcheckStand {
        val r = room
        val ton = r?.localParticipant?.getTrackPublication(Track.Source.MICROPHONE)
        val bild = r?.localParticipant?.getTrackPublication(Track.Source.CAMERA)
        return SelbstcheckStand(
            zustand = r?.state,
            tonVeroeffentlicht = ton?.track != null,
            tonStumm = ton != null && ton.muted,
            bildVeroeffentlicht = bild?.track != null,
            bildStumm = bild != null && bild.muted,
            micAusGewollt = _isMicMuted.value,
            kameraAusGewollt = _isCamOff.value,
            reality = _realityAktiv.value,
        )
    }

    /**
     * Only the two listed mask ids pass; any other value, null included, becomes "none". The color
     * matrix is passed on unchanged, null included.
     */
    fun setHostFilter(maskId: String?, farbMatrix: FloatArray?) {
        liveMaskProcessor.activeMaskId =
            if (maskId == "premium_lansi" || maskId == "premium_galaxy_queen") maskId else "none"
        liveMaskProcessor.setColorMatrix(farbMatrix)
    }

    /**
     * Checks the lock, an already active reality, the connection and device support. On Main it
     * detaches the preview, unpublishes and disposes the current camera, starts the source,
     * publishes the face capturer as CAMERA with the mask processor, moves the preview over and
     * marks reality active. It then connects a second room with the world token, waits 3 s,
     * publishes the world track there and starts the lage session. Any exception runs stopReality,
     * stops the source, republishes a normal camera if none is left and rethrows.
     */
    suspend fun startReality(weltToken: String, serverUrl: String) {
        if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
        if (_realityAktiv.value) return
        val r = room ?: throw IllegalStateException(AppTexte.s(R.string.lk_host_session_not_connected))
        if (!RealityKameraQuelle.unterstuetzt(context)) {
            throw IllegalStateException(AppTexte.s(R.string.lk_host_session_no_dual_camera))
        }
        val quelle = RealityKameraQuelle(context)
        try {
            withContext(Dispatchers.Main) {
                if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
                // The old camera track is unpublished, stopped and disposed here.
                val alt = localCameraTrack ?: getLocalVideoTrack()
                val renderer = vorschauRenderer
                if (renderer != null && alt != null) {
                    try { alt.removeRenderer(renderer) } catch (_: Exception) {}
                }
                if (alt != null) {
                    try { r.localParticipant.unpublishTrack(alt, true) } catch (_: Exception) {}
                    try { alt.stopCapture(); alt.dispose() } catch (_: Exception) {}
                }
                localCameraTrack = null
                quelle.starten()
                realityQuelle = quelle
                val gesicht = r.localParticipant.createVideoTrack(
                    "reality_gesicht",
                    quelle.faceCapturer,
                    kameraStandard ?: r.localParticipant.videoTrackCaptureDefaults,
                    liveMaskProcessor,
                )
                realityFaceTrack = gesicht
                // localCameraTrack points at the face track so the preview, the toggles and
                // getLocalVideoTrack act on it.
                localCameraTrack = gesicht
                gesicht.startCapture()
                r.localParticipant.publishVideoTrack(gesicht, VideoTrackPublishOptions(source = Track.Source.CAMERA))
                if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
                vorschauRenderer?.let {
                    try { gesicht.addRenderer(it) } catch (_: Exception) {}
                }
                _isCamOff.value = false
                _realityAktiv.value = true
                DebugLogger.log("LiveKitHostSession", "[Reality] Face veroeffentlicht")
            }
            val weltRaum = withContext(Dispatchers.Main) {
                LiveKit.create(
                    appContext = context.applicationContext,
                    overrides = LiveKitOverrides(eglBase = sharedEglBase),
                )
            }
            realityRaum = weltRaum
            withContext(Dispatchers.IO) { weltRaum.connect(serverUrl, weltToken) }
            // Fixed 3000 ms pause after the world room connects, before its track is created.
            delay(3_000)
            withContext(Dispatchers.Main) {
                if (medienGesperrt) throw IllegalStateException(LIVE_BEENDET)
                val welt = weltRaum.localParticipant.createVideoTrack(
                    "reality_welt",
                    quelle.weltCapturer,
                    kameraStandard ?: weltRaum.localParticipant.videoTrackCaptureDefaults,
                )
                welt.startCapture()
                weltRaum.localParticipant.publishVideoTrack(welt, VideoTrackPublishOptions(source = Track.Source.CAMERA))
                realityWeltTrack = welt
                _realityWelt.value = welt
                // The sender publishes through the main room property, so lage data reaches the
                // main room's participants, not the world room.
                lageSitzungStarten(r)
            }
            DebugLogger.log("LiveKitHostSession", "[Reality] Welt veroeffentlicht — Reality Mode aktiv")
        } catch (e: Exception) {
            DebugLogger.error("LiveKitHostSession", "[Reality] Start fehlgeschlagen: ${e.message}", e)
            // stopReality republishes the camera itself when a source or world room was already
            // stored; the check below covers failures that happened before that.
            stopReality()
            // Stopped here too because the source may not have been stored in realityQuelle yet.
            withContext(Dispatchers.Main) { quelle.stoppen() }
            if (getLocalVideoTrack() == null) {
                withContext(Dispatchers.Main) {
                    publishCamera(r)
                    attachPreviewAgain()
                }
            }
            throw e
        }
    }

    /**
     * warAktiv is taken before the teardown and decides whether the normal camera is republished
     * afterwards. The world room is released first, then on Main the world and face tracks, the
     * source and the lage session go, and the camera and preview return. Errors from republishing
     * are only logged.
     */
    suspend fun stopReality() {
        val warAktiv = _realityAktiv.value || realityQuelle != null || realityRaum != null
        val weltRaum = realityRaum
        realityRaum = null
        try {
            weltRaum?.disconnect()
            weltRaum?.release()
        } catch (_: Exception) {}
        val r = room
        withContext(Dispatchers.Main) {
            _realityWelt.value = null
            realityWeltTrack?.let { t ->
                try { t.stopCapture(); t.dispose() } catch (_: Exception) {}
            }
            realityWeltTrack = null
            realityFaceTrack?.let { gesicht ->
                vorschauRenderer?.let {
                    try { gesicht.removeRenderer(it) } catch (_: Exception) {}
                }
                if (r != null) {
                    try { r.localParticipant.unpublishTrack(gesicht, true) } catch (_: Exception) {}
                }
                try { gesicht.stopCapture(); gesicht.dispose() } catch (_: Exception) {}
            }
            // Clears localCameraTrack only if it still points at the face track.
            if (localCameraTrack === realityFaceTrack) localCameraTrack = null
            realityFaceTrack = null
            realityQuelle?.stoppen()
            realityQuelle = null
            _realityAktiv.value = false
            lageZuruecksetzen()
            if (warAktiv && r != null) {
                try {
                    publishCamera(r)
                    attachPreviewAgain()
                } catch (e: Exception) {
                    DebugLogger.error("LiveKitHostSession", "[Reality] Kamera zurueck fehlgeschlagen: ${e.message}", e)
                }
            }
        }
        DebugLogger.log("LiveKitHostSession", "[Reality] beendet")
    }

    /**
     * Ignored when not connected or in reality mode; the atomic flag lets one switch run at a time
     * and is cleared in finally even on failure. A FRONT position goes to BACK, and any other
     * position goes to FRONT.
     */
    fun switchCamera() {
        if (!_isConnected.value || _realityAktiv.value) return
        if (!_isSwitchingCamera.compareAndSet(false, true)) {
            DebugLogger.warn("LiveKitHostSession", "switchCamera: already switching, ignored")
            return
        }
        val track = getLocalVideoTrack()
        if (track == null) {
            _isSwitchingCamera.set(false)
            return
        }
        val renderer = pendingRenderer
        scope.launch(Dispatchers.Main) {
            try {
                val position = if (track.options.position == CameraPosition.FRONT) {
                    CameraPosition.BACK
                } else {
                    CameraPosition.FRONT
                }
                track.switchCamera(position = position)
                renderer?.let { track.addRenderer(it) }
            } catch (_: Exception) {
            } finally {
                _isSwitchingCamera.set(false)
            }
        }
    }

    /**
     * In reality mode, turning the camera off ends reality, which republishes the normal camera,
     * then stops that new track's capture with isCamOff true. Otherwise isCamOff flips at once and
     * capture starts or stops on Main; without a track the SDK camera is enabled or disabled
     * instead.
     */
    fun toggleCamera() {
        if (medienGesperrt) return
        if (_realityAktiv.value) {
            scope.launch {
                stopReality()
                withContext(Dispatchers.Main) {
                    _isCamOff.value = true
                    getLocalVideoTrack()?.stopCapture()
                }
            }
            return
        }
        val off = !_isCamOff.value
        _isCamOff.value = off
        scope.launch(Dispatchers.Main) {
            val track = getLocalVideoTrack()
            if (track != null) {
                if (off) track.stopCapture() else track.startCapture()
            } else {
                val r = room ?: return@launch
                r.localParticipant.setCameraEnabled(!off)
            }
        }
    }

    /**
     * The flag flips at once; the SDK call on Main checks the lock again because it may have been
     * set in between.
     */
    fun toggleMic() {
        if (medienGesperrt) return
        val r = room ?: return
        val muted = !_isMicMuted.value
        _isMicMuted.value = muted
        scope.launch(Dispatchers.Main) {
            if (medienGesperrt) return@launch
            r.localParticipant.setMicrophoneEnabled(!muted)
        }
    }

    /**
     * Below API 30 it returns without storing the wish, so later attachPreview calls do not apply
     * it either; otherwise it is stored and applied to the preview or pending renderer.
     */
    fun vorschauUeberAllem(oben: Boolean) {
        if (Build.VERSION.SDK_INT < 30) return
        vorschauOben = oben
        val view: SurfaceView = vorschauRenderer ?: pendingRenderer ?: return
        val fehler = runCatching { view.setZOrderOnTop(oben) }.exceptionOrNull()
        if (fehler != null) {
            Log.w("LiveKitHostSession", "Z-Order: ${fehler.message}")
        }
    }
}
