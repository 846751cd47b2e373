package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.Room
import io.socket.client.Socket
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val tokenStore: TokenStore,
) : ViewModel() {

    private val _isHost = MutableStateFlow(false)
    private val _handRaised = MutableStateFlow(false)
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _communityGiftOverlay = MutableStateFlow<CommunityGiftOverlay?>(null)
    private val _communityCamActive = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow("")
    private val _communityCanSpeak = MutableStateFlow(false)
    private var desiredCommunityCamHostSlot: Int? = null
    private var lastDirectHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var communityTableViewerWanted = false
    private var communityCamRoom: Room? = null
    private var communityCamIdentity: String? = null
    private var communityCamRoomName: String? = null
    private var communityCamReconnectJob: Job? = null
    private var communityCamRoomJob: Job? = null
    private var kameraStartJob: Job? = null
    private var communityCamHostMicOpen = false
    private var communityCamConnecting = false
    private var verbindeSitzung = 0
    private var communityCamStartedKey: String? = null
    private var communityCamCommunityId: Int? = null

    private fun setupCommunityTableSocket(socket: Socket) {
        socket.on(ChatEvents.WEBRTC_TABLE_CAM_GRANT) { args -> handleCommunityCamGrant(args.getOrNull(0) as? JSONObject) }
        socket.on(ChatEvents.WEBRTC_TABLE_CAM_ENDED) {
            kameraSitzungBeenden()
            stopCommunityGuestCamera()
        }

        // Join-Events für den Community-Tisch selbst werden übergangen, alle anderen starten den Viewer.
        socket.on(ChatEvents.WEBRTC_TABLE_JOIN) { args ->
            val p = args.getOrNull(0) as? JSONObject
            val r = p?.optString("room").orEmpty()
            if (r.startsWith("community_table_")) {
                return@on
            }
            communityTableViewerWanted = true
            startCommunityTableViewer()
        }
        socket.on(ChatEvents.WEBRTC_TABLE_GUEST_CAM_ENDED) { args ->
            val p = args.getOrNull(0) as? JSONObject
            // A blank username falls back to the name derived from the identity.
            val name = p?.optString("username")?.takeIf { it.isNotBlank() }
                ?: communityGuestNameFromIdentity(p?.optString("identity"))
            removeCommunityGuestCam(name)
        }

        socket.on(ChatEvents.WEBRTC_TABLE_MEMBERS_ONLY_JOIN) { args ->
            val p = args.getOrNull(0) as? JSONObject
            // Events for another table are ignored.
            if (!gehoertZuDiesemTable(p)) return@on
            lastDirectHostSlot = null
            desiredCommunityCamHostSlot = null
            kameraSitzungBeenden()
            communityCamReconnectJob?.cancel()
            _communityCamStatus.value = AppTexte.s(R.string.commvm_members_only_join)
        }
        socket.on(ChatEvents.TABLE_KICKED) { args ->
            val p = args.getOrNull(0) as? JSONObject
            if (!gehoertZuDiesemTable(p)) return@on
            // A kick also forgets the requested slot and drops host, hand and speak state, unlike
            // the members-only join.
            lastRequestedHostSlot = null
            lastDirectHostSlot = null
            desiredCommunityCamHostSlot = null
            kameraSitzungBeenden()
            communityCamReconnectJob?.cancel()
            _isHost.value = false
            _handRaised.value = false
            _communityCanSpeak.value = false
            _communityCamStatus.value = AppTexte.s(R.string.commvm_kicked)
            stopCommunityGuestCamera()
        }

        socket.on(ChatEvents.WEBRTC_TABLE_RESTREAM_STATUS) { args -> applyTableRestreamStatus(args.getOrNull(0) as? JSONObject) }
        // Also listens under the literal name, so a status sent under either name reaches the same
        // handler.
        socket.on("table-restream-status") { args -> applyTableRestreamStatus(args.getOrNull(0) as? JSONObject) }

        socket.on(ChatEvents.GIFT_RECEIVED) { args ->
            val p = args.getOrNull(0) as? JSONObject ?: return@on
            _communityGiftOverlay.value = CommunityGiftOverlay(
                p.optString("fromUsername").takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.audsheet_guest),
                p.optString("toUsername").takeIf { it.isNotBlank() } ?: "",
                p.optString("itemIcon").takeIf { it.isNotBlank() } ?: "🎁",
                p.optString("itemName").takeIf { it.isNotBlank() }
                    ?: p.optString("itemSlug").takeIf { it.isNotBlank() }
                    ?: AppTexte.s(R.string.commvm_gift),
                p.optLong("timestamp", System.currentTimeMillis()),
            )
        }
    }

    /**
     * Fields are copied into locals and cleared before the suspending disconnect, so a camera
     * start during the disconnect sees no room, while the old room and identity stay available for
     * disconnect and the emit.
     */
    private suspend fun shutdownCommunityGuestCamera(versucheGuestWegAnullieren: Boolean) {
        val seiteRoom = communityCamRoom
        val seiteIdentity = communityCamIdentity
        // Prefers the currently shown community and falls back to the id recorded at camera start,
        // which was cleared above. If both are null, communityId is left out of the body.
        val seiteCommunityId = _currentCommunityId.value ?: communityCamCommunityId
        communityCamRoom = null
        communityCamIdentity = null
        communityCamRoomName = null
        communityCamHostMicOpen = false
        communityCamCommunityId = null
        communityCamStartedKey = null
        communityCamRoomJob?.cancel()
        communityCamRoomJob = null
        _communityCamActive.value = false
        _communityCanSpeak.value = false
        communityGuestNameFromIdentity(seiteIdentity)?.let { removeCommunityGuestCam(it) }
        // NonCancellable makes the room disconnect run even when the calling coroutine has been
        // cancelled, and IO keeps the blocking disconnect off the main thread.
        withContext(NonCancellable + Dispatchers.IO) {
            seiteRoom?.disconnect()
        }
        // Without a known identity the others cannot tell whose camera ended, so nothing is sent.
        if (versucheGuestWegAnullieren && !seiteIdentity.isNullOrBlank()) {
            // Den anderen Teilnehmern das Ende der Gastkamera melden.
            try {
                val s = SocketManager.getInstance(socketAuthToken())
                val body = JSONObject()
                if (seiteCommunityId != null) body.put("communityId", seiteCommunityId)
                body.put("identity", seiteIdentity)
                s.emit("community-table:guest-cam-ended", body)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Prefers the stream JWT and falls back to the access token. Blank values count as missing,
     * and null results when neither is set.
     */
    private fun socketAuthToken(): String? =
        tokenStore.getStreamJwt()?.takeIf(String::isNotBlank) ?: tokenStore.getAccessToken()?.takeIf(String::isNotBlank)

    private fun startCommunityGuestCamera(
        verbindeSitzung: Int,
        token: String,
        url: String,
        roomName: String,
        identity: String,
        openHostMic: Boolean = false,
    ) {
        // Locking on the view model makes the check of communityCamConnecting and the claim of the
        // session one step, so two calls for the same session cannot both start a job.
        synchronized(this) {
            if (!kameraGueltig(verbindeSitzung)) return
            // Für dieselbe Sitzung läuft bereits ein Verbindungsaufbau.
            if (communityCamConnecting && this.verbindeSitzung == verbindeSitzung) {
                _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_connecting)
                return
            }
            communityCamConnecting = true
            // Records the session number so a repeat call for it is turned away while this job
            // connects.
            this.verbindeSitzung = verbindeSitzung
            kameraStartJob = viewModelScope.launch {
                startCommunityGuestCameraJob(verbindeSitzung, token, url, roomName, identity, openHostMic)
            }
        }
    }
}
