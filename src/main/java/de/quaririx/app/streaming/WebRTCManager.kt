/*
 * Runs one WebRTC call session on the device. It builds a PeerConnectionFactory around a shared
 * EGL context, captures microphone and camera into local tracks, and attaches those tracks to a
 * single PeerConnection whose ICE servers are either fetched TURN entries or a STUN-only default.
 * The expected order is initialize, then startLocalMedia, then createPeerConnection, then the
 * suspending offer/answer and description setters, which wrap the callback-based SdpObserver API
 * in coroutines. Mute, camera-off and connection state are exposed as StateFlows and are reapplied
 * whenever tracks are recreated. It also parses SDP text into DTLS and RTP parameter objects, and
 * dispose releases local media, then the connection, the factory and finally EGL.
 */
package de.quaririx.app.streaming

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

@Singleton
class WebRTCManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private var _eglBase: EglBase? = null
    /**
     * Stays null until initialize runs and becomes null again after dispose. It is exposed
     * read-only so callers can share the same EGL context that the codecs and capture use.
     */
    val eglBase: EglBase? get() = _eglBase

    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var peerConnection: PeerConnection? = null

    private var localAudioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null

    private var videoCapturer: CameraVideoCapturer? = null
    private var videoSource: VideoSource? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    @Volatile
    private var dynamicIceServers: List<PeerConnection.IceServer> = STUN_ONLY

    data class RtpCodec(val mimeType: String, val payloadType: Int, val clockRate: Int, val channels: Int?, val parameters: Map<String, String>)
    data class RtpHeaderExtension(val uri: String, val id: Int)
    data class RtpParameters(val codecs: List<RtpCodec>, val headerExtensions: List<RtpHeaderExtension>)
    data class DtlsFingerprint(val algorithm: String, val value: String)
    /**
     * role is one of "server", "client" or "auto", as mapped in getDtlsParameters.
     */
    data class DtlsParameters(val role: String, val fingerprints: List<DtlsFingerprint>)

    // State Flows für UI
    private val _isMicMuted = MutableStateFlow(false)
    val isMicMuted = _isMicMuted.asStateFlow()

    private val _isCamOff = MutableStateFlow(false)
    val isCamOff = _isCamOff.asStateFlow()

    private val _isConnected = MutableStateFlow(false)
    val isConnected = _isConnected.asStateFlow()

    private val _localVideoTrack = MutableStateFlow<VideoTrack?>(null)
    val localVideoTrack = _localVideoTrack.asStateFlow()

    /**
     * Decides which camera startLocalMedia opens. switchCamera updates it after a successful
     * switch, so restarting local media reopens the last used camera.
     */
    private var isFrontCamera = true

    /**
     * Fingerprints are collected from every line, including every media section, and duplicates
     * are kept. If several setup lines exist, the last one decides the role.
     */
    fun getDtlsParameters(sdp: String): DtlsParameters {
        val fingerprints = mutableListOf<DtlsFingerprint>()
        var role = "auto"

        // Kotlin tries delimiters in list order at each position, so "\r\n" is consumed as a pair
        // and both CRLF and LF SDP split cleanly.
        for (line in sdp.split("\r\n", "\n")) {
            when {
                line.startsWith("a=fingerprint:") -> {
                    // Splits only at the first space. For example, "a=fingerprint:sha-256 AB:CD"
                    // gives algorithm "sha-256" and value "AB:CD". Lines without a space are
                    // dropped.
                    val parts = line.removePrefix("a=fingerprint:").split(" ", limit = 2)
                    if (parts.size == 2) {
                        fingerprints.add(DtlsFingerprint(
                            algorithm = parts[0],
                            value = parts[1]
                        ))
                    }
                }
                line.startsWith("a=setup:") -> {
                    // "actpass" and any unknown value fall back to "auto".
                    role = when (line.removePrefix("a=setup:")) {
                        "passive" -> "server"
                        "active" -> "client"
                        else -> "auto"
                    }
                }
            }
        }
        return DtlsParameters(role = role, fingerprints = fingerprints)
    }

    /**
     * Reads attributes only after an m= line starting with "m=<mediaType>" and stops at the first
     * other m= line after that. Session-level lines and other sections are skipped. Codec
     * parameters come from fmtp lines matched to earlier rtpmap lines.
     */
    fun extractRtpParameters(sdp: String, mediaType: String): RtpParameters {
        val codecs = mutableListOf<RtpCodec>()
        val headerExtensions = mutableListOf<RtpHeaderExtension>()

        var inTargetMedia = false
        val lines = sdp.split("\r\n", "\n")

        for (line in lines) {
            if (line.startsWith("m=$mediaType")) {
                inTargetMedia = true
                continue
            }
            // A foreign m= line before the target section is just skipped. After the target
            // section has started, it ends the scan.
            if (line.startsWith("m=") && !line.startsWith("m=$mediaType")) {
                if (inTargetMedia) break
                continue
            }
            if (!inTargetMedia) continue

            // rtpmap: a=rtpmap:<pt> <encoding>/<rate>[/<channels>]
            if (line.startsWith("a=rtpmap:")) {
                // For mediaType "audio", "a=rtpmap:111 opus/48000/2" gives mimeType "audio/opus",
                // payloadType 111, clockRate 48000 and channels 2. For "a=rtpmap:96 VP8/90000" the
                // optional group is empty, so toIntOrNull yields null channels.
                val match = Regex("""a=rtpmap:(\d+)\s+(\S+)/(\d+)(?:/(\d+))?""").find(line)
                if (match != null) {
                    codecs.add(RtpCodec(
                        mimeType = "$mediaType/${match.groupValues[2]}",
                        payloadType = match.groupValues[1].toInt(),
                        clockRate = match.groupValues[3].toInt(),
                        channels = match.groupValues[4].toIntOrNull(),
                        parameters = emptyMap()
                    ))
                }
            }

            // fmtp: a=fmtp:<pt> key=value;...
            if (line.startsWith("a=fmtp:")) {
                val match = Regex("""a=fmtp:(\d+)\s+(.+)""").find(line)
                if (match != null) {
                    val pt = match.groupValues[1].toInt()
                    // "minptime=10;useinbandfec=1" becomes {minptime=10, useinbandfec=1}. Pieces
                    // without '=' are dropped.
                    val params = match.groupValues[2].split(";").mapNotNull { param ->
                        val kv = param.trim().split("=", limit = 2)
                        if (kv.size == 2) kv[0].trim() to kv[1].trim() else null
                    }.toMap()
                    // Find codec with matching pt and replace its params
                    val idx = codecs.indexOfFirst { it.payloadType == pt }
                    // An fmtp line whose payload type has no earlier rtpmap is ignored. Only the
                    // first codec with that type is updated, and a later fmtp for the same type
                    // replaces the whole map.
                    if (idx >= 0) {
                        codecs[idx] = codecs[idx].copy(parameters = params)
                    }
                }
            }

            // extmap: a=extmap:<id>[/<direction>] <uri>
            if (line.startsWith("a=extmap:")) {
                // An optional "/direction" suffix after the id is matched but discarded. The id
                // comes from the first number and the uri is the next non-space token.
                val match = Regex("""a=extmap:(\d+)(?:/\w+)?\s+(\S+)""").find(line)
                if (match != null) {
                    headerExtensions.add(RtpHeaderExtension(
                        uri = match.groupValues[2],
                        id = match.groupValues[1].toInt()
                    ))
                }
            }
        }
        return RtpParameters(codecs = codecs, headerExtensions = headerExtensions)
    }

    /**
     * A non-successful response or a null body leaves the current server list as it was. Other
     * exceptions are logged and swallowed, so callers continue with STUN_ONLY or the last fetched
     * list.
     */
    suspend fun fetchTurnCredentials(service: StreamApiService) {
        try {
            val response = service.getTurnCredentials()
            if (response.isSuccessful) {
                val creds = response.body() ?: return
                // Each returned URI becomes its own IceServer that carries the same username and
                // password.
                val turnServers = creds.uris.map { uri ->
                    PeerConnection.IceServer.builder(listOf(uri))
                        .setUsername(creds.username)
                        .setPassword(creds.password)
                        .createIceServer()
                }
                // TURN entries come first, followed by one STUN entry. The result replaces the
                // whole STUN_ONLY list.
                dynamicIceServers = turnServers + listOf(
                    PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer()
                )
                android.util.Log.d("WebRTCManager", "TURN credentials loaded, TTL=${creds.ttl}s")
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not mistaken for a fetch
            // failure.
            throw e
        } catch (e: Exception) {
            android.util.Log.w("WebRTCManager", "TURN credential fetch failed, using STUN-only: ${e.message}")
        }
    }

    fun initialize() {
        // A non-null factory means setup is done, so repeated calls are no-ops. After dispose, the
        // factory is null again and setup can rerun.
        if (peerConnectionFactory != null) return

        // Shared EGL context for the video codecs and capture
        _eglBase = EglBase.create()
        // The same context is passed to the encoder factory, the decoder factory and the
        // SurfaceTextureHelper used for camera capture.
        val eglContext = _eglBase!!.eglBaseContext

        val options = PeerConnectionFactory.InitializationOptions.builder(context)
            .setFieldTrials("")
            .setEnableInternalTracer(false)
            .createInitializationOptions()
        // This process-wide initialization must come before PeerConnectionFactory.builder() is
        // used.
        PeerConnectionFactory.initialize(options)

        val audioDeviceModule = JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true)
            .createAudioDeviceModule()

        peerConnectionFactory = PeerConnectionFactory.builder()
            .setAudioDeviceModule(audioDeviceModule)
            .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglContext, true, true))
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglContext))
            .createPeerConnectionFactory()

        android.util.Log.d("WebRTCManager", "PeerConnectionFactory initialized (H264 preferred)")
    }

    /**
     * Each call creates fresh sources and tracks. It must run before createPeerConnection, because
     * that method only adds tracks that already exist.
     */
    fun startLocalMedia() {
        // Lazily initializes, so the !! on the next line cannot fail.
        if (peerConnectionFactory == null) initialize()
        val factory = peerConnectionFactory!!

        // Audio
        val audioConstraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
        }
        audioSource = factory.createAudioSource(audioConstraints)
        localAudioTrack = factory.createAudioTrack("audio0", audioSource).apply {
            // Applies a mute toggled before media started, so the flow and the track agree.
            setEnabled(!_isMicMuted.value)
        }

        // Video (Camera2 capture)
        videoCapturer = createCameraCapturer(isFrontCamera) ?: return

        // createCameraCapturer returns null when no camera exists, and then only the audio source
        // and track created above are started.
        videoSource = factory.createVideoSource(videoCapturer!!.isScreencast)
        // Starts a thread named "CaptureThread" on the shared EGL context. eglBase is non-null
        // here because initialize has run.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase!!.eglBaseContext)

        // Frames from the capturer go to the video source through its capturerObserver.
        // Initialization must precede startCapture.
        videoCapturer!!.initialize(
            surfaceTextureHelper,
            context,
            videoSource!!.capturerObserver
        )
        // Start at 720p@30fps
        videoCapturer!!.startCapture(1280, 720, 30)

        // A new track is enabled here unless isCamOff reports the camera as off.
        _localVideoTrack.value = factory.createVideoTrack("video0", videoSource).apply {
            setEnabled(!_isCamOff.value)
        }

        android.util.Log.d("WebRTCManager", "Local media started (front=$isFrontCamera)")
    }

    /**
     * Each release is wrapped in runCatching, so one failing step does not skip the rest, and each
     * field is nulled regardless. Capture stops before its track and source are disposed. The mute
     * and camera-off flags and the PeerConnection are left untouched.
     */
    fun stopLocalMedia() {
        // stopCapture declares InterruptedException because it waits for the capture thread, so
        // that case is logged separately.
        runCatching { videoCapturer?.stopCapture() }
            .onFailure {
                if (it is InterruptedException) {
                    android.util.Log.w("WebRTCManager", "stopCapture interrupted", it)
                } else {
                    android.util.Log.w("WebRTCManager", "stopCapture failed", it)
                }
            }
        runCatching { videoCapturer?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "videoCapturer dispose failed", it) }
        videoCapturer = null

        runCatching { _localVideoTrack.value?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "localVideoTrack dispose failed", it) }
        // Emitting null lets collectors of localVideoTrack drop the disposed track.
        _localVideoTrack.value = null

        runCatching { videoSource?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "videoSource dispose failed", it) }
        videoSource = null

        runCatching { surfaceTextureHelper?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "surfaceTextureHelper dispose failed", it) }
        surfaceTextureHelper = null

        runCatching { localAudioTrack?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "localAudioTrack dispose failed", it) }
        localAudioTrack = null

        runCatching { audioSource?.dispose() }
            .onFailure { android.util.Log.w("WebRTCManager", "audioSource dispose failed", it) }
        audioSource = null

        android.util.Log.d("WebRTCManager", "Local media stopped")
    }

    /**
     * Does nothing when no capturer exists. The switch is asynchronous, and isFrontCamera changes
     * only in the success callback.
     */
    fun switchCamera() {
        videoCapturer?.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                this@WebRTCManager.isFrontCamera = isFrontCamera
                android.util.Log.d("WebRTCManager", "Camera switched: front=$isFrontCamera")
            }
            override fun onCameraSwitchError(errorDescription: String?) {
                android.util.Log.e("WebRTCManager", "Camera switch error: $errorDescription")
            }
        })
    }

    /**
     * Only enables or disables the track, while capture keeps running. Without a track, only the
     * flag flips, and startLocalMedia applies it when the next track is created.
     */
    fun toggleCamera() {
        val wasOff = _isCamOff.value
        val nowOff = !wasOff
        _localVideoTrack.value?.setEnabled(!nowOff)
        _isCamOff.value = nowOff
        android.util.Log.d("WebRTCManager", "Camera off=$nowOff")
    }

    /**
     * Returns the first device with the requested facing, otherwise the first device of any
     * facing. It returns null when there are no devices, and then startLocalMedia skips video.
     */
    private fun createCameraCapturer(front: Boolean): CameraVideoCapturer? {
        val enumerator = Camera2Enumerator(context)
        val deviceNames = enumerator.deviceNames

        // Prefer front or back camera
        for (deviceName in deviceNames) {
            if (front && enumerator.isFrontFacing(deviceName)) {
                // The null events handler means no camera event callbacks are registered.
                return enumerator.createCapturer(deviceName, null)
            }
            if (!front && enumerator.isBackFacing(deviceName)) {
                return enumerator.createCapturer(deviceName, null)
            }
        }
        // Fallback: first available
        deviceNames.firstOrNull()?.let { return enumerator.createCapturer(it, null) }
        android.util.Log.e("WebRTCManager", "No camera found!")
        return null
    }

    // ── SDP helpers ──────────────────────────────────────────────────────────

    private suspend fun suspendSetSdp(block: (SdpObserver) -> Unit): Boolean =
        suspendCancellableCoroutine { cont ->
            block(object : SdpObserver {
                // Create callbacks are ignored here, because this helper only awaits
                // setLocal/setRemoteDescription.
                override fun onCreateSuccess(sdp: SessionDescription?) {}
                override fun onSetSuccess() { cont.resume(true) { _, _, _ -> } }
                override fun onCreateFailure(error: String?) {}
                // A failure resumes with false instead of throwing, so callers must check the
                // Boolean.
                override fun onSetFailure(error: String?) {
                    android.util.Log.e("WebRTCManager", "SDP set failed: $error")
                    cont.resume(false) { _, _, _ -> }
                }
            })
        }

    private suspend fun suspendCreateSdp(block: (SdpObserver) -> Unit): SessionDescription? =
        suspendCancellableCoroutine { cont ->
            block(object : SdpObserver {
                // The empty onCancellation lambda ignores a result that arrives after the
                // coroutine is cancelled.
                override fun onCreateSuccess(sdp: SessionDescription?) { cont.resume(sdp) { _, _, _ -> } }
                override fun onSetSuccess() {}
                // A failure resumes with null, so callers must null-check the description.
                override fun onCreateFailure(error: String?) {
                    android.util.Log.e("WebRTCManager", "SDP create failed: $error")
                    cont.resume(null) { _, _, _ -> }
                }
                override fun onSetFailure(error: String?) {}
            })
        }

    /**
     * Returns null without a peer connection. Both OfferToReceive constraints are set to false.
     */
    suspend fun createOffer(): SessionDescription? {
        val pc = peerConnection ?: return null
        return suspendCreateSdp { observer ->
            pc.createOffer(observer, MediaConstraints().apply {
                mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
                mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
            })
        }
    }

    /**
     * Returns false without a peer connection or when setting fails. It pairs with createOffer or
     * createAnswer on the local side and setRemoteDescription for the peer's SDP.
     */
    suspend fun setLocalDescription(sdp: SessionDescription?): Boolean {
        val pc = peerConnection ?: return false
        return suspendSetSdp { observer -> pc.setLocalDescription(observer, sdp) }
    }

    suspend fun createAnswer(): SessionDescription? {
        val pc = peerConnection ?: return null
        return suspendCreateSdp { observer -> pc.createAnswer(observer, MediaConstraints()) }
    }

    suspend fun setRemoteDescription(sdp: SessionDescription?): Boolean {
        val pc = peerConnection ?: return false
        return suspendSetSdp { observer -> pc.setRemoteDescription(observer, sdp) }
    }

    /**
     * Returns null until initialize has run. ICE servers are read at call time, so
     * fetchTurnCredentials must finish first for TURN to be used. A caller-supplied observer
     * replaces the default entirely, and then _isConnected is no longer updated.
     */
    fun createPeerConnection(observer: PeerConnection.Observer? = null): PeerConnection? {
        val factory = peerConnectionFactory ?: return null
        val config = PeerConnection.RTCConfiguration(dynamicIceServers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            // Keeps gathering candidates after the initial gathering instead of stopping.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE  // All tracks over ONE transport
            // Requires RTP and RTCP on one port.
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        }

        val defaultObserver = object : PeerConnection.Observer {
            override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
                android.util.Log.d("WebRTCManager", "Signaling: $newState")
            }
            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                android.util.Log.d("WebRTCManager", "ICE connection: $newState")
                // CONNECTED and COMPLETED set true. DISCONNECTED and every other state set
                // false.
                _isConnected.value = (newState == PeerConnection.IceConnectionState.CONNECTED ||
                    newState == PeerConnection.IceConnectionState.COMPLETED)
            }
            override fun onIceConnectionReceivingChange(receiving: Boolean) {}
            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
                android.util.Log.d("WebRTCManager", "ICE gathering: $newState")
            }
            // With the default observer, local candidates are not forwarded anywhere. Callers that
            // need them must pass their own observer.
            override fun onIceCandidate(candidate: IceCandidate?) {}
            override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}
            override fun onAddStream(stream: MediaStream?) {}
            override fun onRemoveStream(stream: MediaStream?) {}
            override fun onDataChannel(dataChannel: DataChannel?) {}
            override fun onRenegotiationNeeded() {
                android.util.Log.d("WebRTCManager", "Renegotiation needed")
            }
            override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {}
        }

        // Any previous connection is disposed before the new one is created, so only one exists at
        // a time.
        runCatching { peerConnection?.dispose() }.onFailure { android.util.Log.w("WebRTCManager", "previous peerConnection dispose failed", it) }
        peerConnection = factory.createPeerConnection(config, observer ?: defaultObserver)

        // Add audio track
        localAudioTrack?.let { track ->
            peerConnection?.addTrack(track, listOf("stream0"))
        }

        // Add video track
        _localVideoTrack.value?.let { track ->
            peerConnection?.addTrack(track, listOf("stream0"))
        }

        android.util.Log.d("WebRTCManager", "PeerConnection created with ${dynamicIceServers.size} ICE server configs")
        return peerConnection
    }

    fun toggleMic() {
        val wasMuted = _isMicMuted.value
        val nowMuted = !wasMuted
        // If the mic was unmuted, wasMuted is false and nowMuted is true, so setEnabled(false)
        // silences the track.
        localAudioTrack?.setEnabled(wasMuted)  // enabled = !nowMuted
        _isMicMuted.value = nowMuted
        android.util.Log.d("WebRTCManager", "Mic muted=$nowMuted")
    }

    /**
     * Runs stopLocalMedia first, then closes and disposes the connection, then the factory. EGL is
     * released last because the codecs and capture used its context. The mute and camera-off flags
     * are kept.
     */
    fun dispose() {
        stopLocalMedia()
        runCatching { peerConnection?.close() }.onFailure { android.util.Log.w("WebRTCManager", "peerConnection close failed", it) }
        runCatching { peerConnection?.dispose() }.onFailure { android.util.Log.w("WebRTCManager", "peerConnection dispose failed", it) }
        peerConnection = null
        runCatching { peerConnectionFactory?.dispose() }.onFailure { android.util.Log.w("WebRTCManager", "peerConnectionFactory dispose failed", it) }
        peerConnectionFactory = null
        runCatching { _eglBase?.release() }.onFailure { android.util.Log.w("WebRTCManager", "eglBase release failed", it) }
        _eglBase = null
        // Reset here because the disposed connection's observer reports no further ICE changes.
        _isConnected.value = false
        android.util.Log.d("WebRTCManager", "WebRTCManager disposed")
    }

    companion object {
        private const val TAG = "WebRTCManager"
        /**
         * The default ICE list, used until fetchTurnCredentials succeeds, or for the whole session
         * if it never does.
         */
        private val STUN_ONLY = listOf(
            PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer(),
            PeerConnection.IceServer.builder("stun:203.0.113.10:3478").createIceServer(),
        )
    }
}
