package de.quaririx.app.ui.screens.community

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.socket.SocketManager
import io.livekit.android.room.Room
import io.socket.emitter.Emitter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    private val _guestList         = MutableStateFlow<List<GuestInfo>>(emptyList())
    private val _hostList          = MutableStateFlow<List<GuestInfo>>(emptyList())
    private val _isHost            = MutableStateFlow(false)
    private val _handRaised        = MutableStateFlow(false)
    private val _currentSpeaker    = MutableStateFlow<String?>(null)
    private val _speakerQueue      = MutableStateFlow<List<String>>(emptyList())
    private val _communityCanSpeak = MutableStateFlow(false)
    private var pttPressed         = false

    private val _currentCommunityId = MutableStateFlow<Int?>(null)

    private val _error     = MutableStateFlow<String?>(null)

    private val _giftAlerts = MutableSharedFlow<String>()

    private val _speakerAvatarUrl = MutableStateFlow<String?>(null)

    private var communityCamRoom: Room? = null
    private var kameraWunsch = false
    private var desiredCommunityCamHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var lastReconnectCamStatus: String? = null
    private var inCommunityTable = false
    private val _communityCamStatus = MutableStateFlow<String?>(null)
    private val _tableConnectionState = MutableStateFlow(CommunityTableConnectionState.CONNECTED)
    private var tableReconnectJob: Job? = null

    /**
     * Cancelling the previous job collapses back-to-back "connect" and "reconnect" events into a
     * single rejoin. inCommunityTable is checked once, when the coroutine starts, before the
     * delay.
     */
    private fun scheduleCommunityTableRejoin(reason: String, delayMs: Long = 700) {
        tableReconnectJob?.cancel()
        tableReconnectJob = viewModelScope.launch {
            if (!inCommunityTable) return@launch
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            delay(delayMs)
            rejoinCommunityTable(reason)
        }
    }

    private val tableSocketConnectListener = Emitter.Listener {
        if (inCommunityTable) {
            scheduleCommunityTableRejoin("connect")
        }
    }

    private val tableSocketDisconnectListener = Emitter.Listener {
        if (inCommunityTable) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        }
    }

    private val tableSocketConnectErrorListener = Emitter.Listener {
        if (inCommunityTable) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        }
    }

    private val tableSocketReconnectListener = Emitter.Listener {
        if (inCommunityTable) {
            scheduleCommunityTableRejoin("reconnect")
        }
    }

    private val tableSocketReconnectAttemptListener = Emitter.Listener {
        if (inCommunityTable) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        }
    }

    private var communityTableViewerRoom: Room? = null

    private var communityTableViewerWanted = false
    private var communityTableViewerConnecting = false
    private var communityTableViewerReconnectJob: Job? = null

    /**
     * Retries after 1.6 s, but only if the viewer is still wanted, no room exists and no connect
     * is in flight. This keeps repeated calls from opening a second viewer room.
     */
    private fun scheduleCommunityTableViewerReconnect() {
        if (!inCommunityTable || !communityTableViewerWanted) return
        communityTableViewerReconnectJob?.cancel()
        communityTableViewerReconnectJob = viewModelScope.launch {
            delay(1_600)
            if (inCommunityTable && communityTableViewerWanted && communityTableViewerRoom == null && !communityTableViewerConnecting) {
                startCommunityTableViewer(_currentCommunityId.value)
            }
        }
    }

    /**
     * Does nothing without a camera room. Errors from toggling the mic are swallowed.
     */
    private fun setCommunityGuestMic(enabled: Boolean) {
        val room = communityCamRoom ?: return
        viewModelScope.launch(Dispatchers.Main) {
            try { room.localParticipant.setMicrophoneEnabled(enabled) } catch (_: Exception) {}
        }
    }

    /**
     * Keeps lastReconnectCamStatus in step with the exposed status.
     */
    private fun setReconnectCamStatus(status: String?) {
        lastReconnectCamStatus = status
        _communityCamStatus.value = status
    }

    private fun setupCommunityTableSocket() {
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            // Each listener is removed before it is added, so calling setup again never stacks
            // duplicate handlers. This works only because the listeners are stored instances that
            // off() can match.
            socket.off("connect", tableSocketConnectListener)
            socket.off("disconnect", tableSocketDisconnectListener)
            socket.off("connect_error", tableSocketConnectErrorListener)
            socket.off("reconnect", tableSocketReconnectListener)
            socket.off("reconnect_attempt", tableSocketReconnectAttemptListener)
            socket.on("connect", tableSocketConnectListener)
            socket.on("disconnect", tableSocketDisconnectListener)
            socket.on("connect_error", tableSocketConnectErrorListener)
            socket.on("reconnect", tableSocketReconnectListener)
            socket.on("reconnect_attempt", tableSocketReconnectAttemptListener)

            // off(event) without a listener drops every handler for that event on the shared
            // socket, not only the ones this class registered.
            socket.off("community-table:peers")
            socket.off("community-table:state")
            socket.off("ptt:status")
            socket.off("ptt:granted")
            socket.off("cam-granted")
            socket.off("community-table:cam-granted")
            socket.off("cam-revoked")
            socket.off("community-table:guest-cam-live")
            socket.off("community-table:guest-cam-ended")
            socket.off("community-table:join-host-denied")
            socket.off("community-table:kicked")
            socket.off("community-table:restream-status")
            socket.off("community-table:restream-status-update")
            socket.off("gift-alert")

            socket.on("community-table:peers") { args ->
                val arr  = args.getOrNull(0) as? JSONArray ?: return@on
                val list = (0 until arr.length()).mapNotNull { i ->
                    val obj = arr.optJSONObject(i) ?: return@mapNotNull null
                    GuestInfo(
                        id        = obj.optString("id", "user_$i"),
                        username  = obj.optString("username", "Gast"),
                        // first usable avatar among the keys the server may send
                        avatarUrl = listOf(
                            obj.optString("avatar_url"),
                            obj.optString("avatarUrl"),
                            obj.optString("avatar"),
                            obj.optString("profileImageUrl"),
                            obj.optString("profile_image_url"),
                            obj.optString("creatorAvatarUrl"),
                            obj.optString("creator_avatar_url"),
                        ).firstOrNull { !it.isBlank() && !it.equals("null", ignoreCase = true) },
                        role        = obj.optString("role", "guest"),
                        handRaised  = obj.optBoolean("hand_raised", false),
                        isOwner     = obj.optBoolean("is_owner", false),
                        hostSlot    = if (obj.isNull("host_slot")) null else obj.optInt("host_slot"),
                        guestHostSlot = if (obj.isNull("guest_host_slot")) null else obj.optInt("guest_host_slot"),
                        requestedHostSlot = if (obj.isNull("requested_host_slot")) null else obj.optInt("requested_host_slot"),
                        requestAt = if (obj.isNull("request_at")) null else obj.optLong("request_at"),
                        isMember    = obj.optBoolean("is_member", false),
                        memberRole  = obj.optString("member_role").takeIf { it.isNotBlank() && it != "null" }
                    )
                }
                val ownUsername = tokenStore.username
                // The own entry is matched by exact, case-sensitive username. The PTT handlers
                // below compare ignoring case.
                val ownGuest = list.firstOrNull { it.username == ownUsername }
                _isHost.value     = ownGuest?.role == "host"
                _guestList.value  = list.filter { it.role != "host" }
                    .sortedWith(compareBy<GuestInfo> { it.requestAt ?: Long.MAX_VALUE }.thenBy { it.username })
                _hostList.value   = list.filter { it.role == "host" }
                    .sortedWith(compareBy<GuestInfo> { it.hostSlot ?: Int.MAX_VALUE }.thenBy { it.username })
                _handRaised.value = list.any { it.username == ownUsername && it.handRaised }
                ownGuest?.let { guest ->
                    val confirmedSlot = guest.hostSlot ?: guest.guestHostSlot
                    // While a guest has no confirmed slot, the last requested slot is kept even
                    // when a later peers update omits it.
                    if (guest.role != "host" && confirmedSlot == null) {
                        // keep the last pending request until a slot is confirmed
                        if (guest.requestedHostSlot != null) {
                            lastRequestedHostSlot = guest.requestedHostSlot
                        }
                    } else {
                        // Once a slot is confirmed or the user is a host, the pending request is
                        // cleared. A camera wish still waiting for a target adopts the confirmed
                        // slot.
                        lastRequestedHostSlot = null
                        if (desiredCommunityCamHostSlot == null && kameraWunsch) {
                            desiredCommunityCamHostSlot = confirmedSlot
                        }
                    }
                }
                syncCommunityMicForRole()
            }

            socket.on("community-table:state") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                // The camelCase key wins. The snake_case key is only the fallback, and false
                // applies when both are absent.
                val recoveredWanted = obj.optBoolean("tableMediaActive", obj.optBoolean("table_media_active", false))
                communityTableViewerWanted = recoveredWanted
                if (recoveredWanted) {
                    startCommunityTableViewer()
                } else if (communityCamRoom == null) {
                    stopCommunityTableViewer()
                }
            }

            socket.on("ptt:status") { args ->
                val obj     = args.getOrNull(0) as? JSONObject ?: return@on
                val speaker = obj.optString("currentSpeaker").ifBlank { null }
                _currentSpeaker.value = speaker
                val arr = obj.optJSONArray("queue")
                // The !! cannot fail: when arr is null the range is empty and the lambda never
                // runs.
                _speakerQueue.value = (0 until (arr?.length() ?: 0)).map { arr!!.optString(it) }
                val isSelf = speaker != null && speaker.equals(tokenStore.username, ignoreCase = true)
                // A table host always speaks with the mic on. A guest's mic opens only while they
                // are the current speaker and PTT is held.
                if (isOwnCommunityTableHost()) {
                    _communityCanSpeak.value = true
                    setCommunityGuestMic(true)
                } else {
                    _communityCanSpeak.value = isSelf
                    setCommunityGuestMic(isSelf && pttPressed)
                }
            }
            socket.on("ptt:granted") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val username = obj.optString("username").ifBlank { null }
                if (username != null && username.equals(tokenStore.username, ignoreCase = true)) {
                    if (isOwnCommunityTableHost()) {
                        _communityCanSpeak.value = true
                        setCommunityGuestMic(true)
                    } else {
                        _communityCanSpeak.value = true
                        // Being granted the floor only allows speaking. The mic follows the PTT
                        // button state.
                        setCommunityGuestMic(pttPressed)
                    }
                }
            }
            socket.on("cam-granted") { args ->
                handleCommunityCamGrant(args.getOrNull(0) as? JSONObject)
            }
            socket.on("community-table:cam-granted") { args ->
                handleCommunityCamGrant(args.getOrNull(0) as? JSONObject)
            }
            fun stopGuestCam(reason: String? = null, isError: Boolean = false) {
                val room = communityCamRoom
                // The field is cleared before disconnecting, so handlers running meanwhile already
                // see no camera room.
                communityCamRoom = null
                room?.disconnect()
                // The status is cleared unless isError is true. In that case it is the reason, or
                // "offline" when the reason is null.
                setReconnectCamStatus(if (isError) reason ?: "offline" else null)
            }
            socket.on("cam-revoked") {
                stopGuestCam("Kamera von Host beendet")
            }
            socket.on("community-table:guest-cam-live") {
                val ownGuest = _guestList.value.any { it.username == tokenStore.username }
                // This acts only when no slot is targeted yet and the user appears in the guest
                // list. Repeated live events therefore do not promote twice.
                if (desiredCommunityCamHostSlot == null && ownGuest) {
                    val readyStatus = "ready"
                    setReconnectCamStatus(readyStatus)
                    kameraWunsch = true
                    desiredCommunityCamHostSlot = lastRequestedHostSlot
                    // Both microphone and camera permission are required before promoting. If
                    // either is missing, the UI is asked for them instead.
                    val micOk = ActivityCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    val camOk = ActivityCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    if (micOk && camOk) {
                        promoteToCommunityHost()
                    } else {
                        permissionsNeeded.tryEmit(readyStatus)
                    }
                }
            }
            socket.on("community-table:guest-cam-ended") {
                stopGuestCam("offline")
            }
            socket.on("community-table:join-host-denied") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val reason = obj.optString("message").ifBlank { "Als Host beitreten ist aktuell nicht verfügbar." }
                // A denial resets the whole camera request: wish, target slot and pending slot.
                kameraWunsch = false
                desiredCommunityCamHostSlot = null
                lastRequestedHostSlot = null
                _communityCamStatus.value = null
                _error.value = reason
            }
            socket.on("community-table:kicked") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val reason = obj.optString("reason").ifBlank { "host" }
                val message = obj.optString("message").ifBlank {
                    if (reason == "autoplay") "Community wurde wegen Untätigkeit beendet."
                    else "Community wurde beendet."
                }
                // Request state is reset before stopGuestCam and the viewer stop.
                kameraWunsch = false
                desiredCommunityCamHostSlot = null
                lastRequestedHostSlot = null
                stopGuestCam()
                // Clearing this flag makes the socket listeners ignore later connect and reconnect
                // events, so no rejoin is scheduled after a kick.
                inCommunityTable = false
                _communityCanSpeak.value = false
                _communityCamStatus.value = null
                stopCommunityTableViewer()
                // Only creators lose the current community id here.
                if (tokenStore.userRole == "Creator") {
                    _currentCommunityId.value = null
                }
                // The state is set back to CONNECTED so a kicked user is not left on a
                // reconnecting indicator.
                _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
                _error.value = message
            }
            fun updateRestreamUiState(obj: JSONObject) {
                val nextState = obj.optString("state")
                val nextMessage = obj.optString("message").ifBlank { null }
                // streamId becomes null when it is missing, when "active" is explicitly false, or
                // when it is not positive. "active" defaults to true.
                _activeStreamId.value = if (obj.isNull("streamId") || !obj.optBoolean("active", true)) null
                    else obj.optInt("streamId").takeIf { it > 0 }
                // A message sent by the server always wins over the text derived from the state.
                _restreamStatusMessage.value = when {
                    nextMessage != null -> nextMessage
                    nextState == "connecting" -> "Peing 2.0 wird verbunden ..."
                    nextState == "live" -> "Peing 2.0 ist live."
                    nextState == "restarting" -> "Peing 2.0 verbindet neu ..."
                    nextState == "error" && obj.optBoolean("manualReconnectAvailable", false) -> "Peing 2.0 konnte nicht stabil verbunden werden. Bitte versuche es erneut."
                    nextState == "error" -> "Peing 2.0 konnte nicht gestartet werden."
                    else -> null
                }
                // Manual reconnect is never offered while the state is "live", even if the flag is
                // set.
                _restreamManualReconnectAvailable.value = nextState != "live" && obj.optBoolean("manualReconnectAvailable", false)
            }
            socket.on("community-table:restream-status") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                updateRestreamUiState(obj)
            }
            socket.on("community-table:restream-status-update") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                updateRestreamUiState(obj)
            }

            socket.on("gift-alert") { args ->
                val obj     = args.getOrNull(0) as? JSONObject ?: return@on
                val sender      = obj.optString("sender", "Ein Zuschauer")
                val giftName    = obj.optString("giftName", "Geschenk")
                val senderAvatar = obj.optString("senderAvatar")
                // A blank or literal "null" avatar clears the stored URL rather than keeping the
                // previous sender's.
                _speakerAvatarUrl.value = senderAvatar.takeIf { it.isNotBlank() && it != "null" }
                // The two emissions run as separate coroutines, so their order relative to each
                // other is not fixed.
                viewModelScope.launch { _giftAlerts.emit("$sender sendet $giftName!") }
                viewModelScope.launch { _gifts.emit(obj) }
            }

        } catch (_: Exception) {}
    }

}

data class GuestInfo(
    val id: String,
    val username: String,
    val avatarUrl: String? = null,
    val role: String = "guest",
    val handRaised: Boolean = false,
    val isOwner: Boolean = false,
    val hostSlot: Int? = null,
    val guestHostSlot: Int? = null,
    val requestedHostSlot: Int? = null,
    val requestAt: Long? = null,
    val isMember: Boolean = false,
    val memberRole: String? = null,
)
