package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore
) : ViewModel() {
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _communityCamActive = MutableStateFlow(false)
    private val _communityCamStatus = MutableStateFlow("")
    private var communityTableViewerRoom: Room? = null
    private var communityTableViewerJob: Job? = null
    private var communityTableViewerWanted = false
    private var communityTableViewerConnecting = false
    private var inCommunityTable = false
    private var communityCamRoom: Room? = null
    private var communityCamTokenRequestInFlight = false
    private var communityCamConnecting = false
    private var kameraTokenJob: Job? = null
    private var desiredCommunityCamHostSlot: Int? = null
    private var kameraSitzung = 0
    private var kameraWunsch = false
    // Sitzung, auf die sich ein gerade laufender Verbindungsversuch bezieht.
    private var verbindeSitzung = 0

    private fun startCommunityTableViewer(
        communityId: Int? = _currentCommunityId.value
    ) {
        val cid = communityId ?: return
        if (communityTableViewerRoom != null || communityTableViewerConnecting) return
        if (!communityTableViewerWanted && communityCamRoom == null) return

        // Set before launching, so a call arriving before the coroutine runs already sees it. The
        // finally block resets it on every path, including early returns.
        communityTableViewerConnecting = true
        viewModelScope.launch {
            var room: Room? = null
            try {
                val response = streamApi.getCommunityTableToken(cid.toString())
                // A 409 clears the wish, so later calls stop at the guard above unless an own cam
                // room exists.
                if (response.code() == 409) {
                    communityTableViewerWanted = false
                    return@launch
                }
                val body = response.body()
                if (!response.isSuccessful || body == null) return@launch
                // Einen community_table_-Raum verwerfen wir hier.
                if (body.room?.startsWith("community_table_") == true) return@launch
                val token = body.token?.takeIf { it.isNotBlank() } ?: return@launch
                val url = body.url.takeIf { it.isNotBlank() } ?: "wss://livekit.example/livekit"

                val context = tokenStore.getContext().applicationContext
                val viewerRoom = LiveKit.create(context).apply {
                    enableMetrics = false
                }
                room = viewerRoom
                // Stored before connect, so the catch block can compare it against this attempt's
                // room.
                communityTableViewerRoom = viewerRoom
                // Only one collector forwards TrackSubscribed events at a time.
                communityTableViewerJob?.cancel()
                communityTableViewerJob = viewModelScope.launch(Dispatchers.Main) {
                    viewerRoom.events.collect { event ->
                        if (event is RoomEvent.TrackSubscribed) {
                            (event.track as? RemoteVideoTrack)?.let {
                                addCommunityGuestCam(event.participant.identity?.value, it)
                            }
                        }
                    }
                }
                withContext(Dispatchers.IO) {
                    viewerRoom.connect(url, token)
                }
                // Picks up video tracks already present once connect returns, in addition to those
                // reported later by events.
                viewerRoom.remoteParticipants.values.forEach { participant ->
                    val identity = participant.identity?.value
                    participant.trackPublications.values.forEach { publication ->
                        (publication.track as? RemoteVideoTrack)?.let { addCommunityGuestCam(identity, it) }
                    }
                }
            } catch (e: Exception) {
                Log.w("CommunityVM", "Community table viewer failed: ${e.message}")
                // Clears the field only if it still holds this attempt's room, so a room stored by
                // a newer attempt is kept.
                if (communityTableViewerRoom === room) communityTableViewerRoom = null
                try {
                    room?.disconnect()
                    room?.release()
                } catch (_: Exception) {}
                // A reconnect is only scheduled while still in the table and still wanted.
                if (inCommunityTable && communityTableViewerWanted) {
                    scheduleCommunityTableViewerReconnect()
                }
            } finally {
                communityTableViewerConnecting = false
            }
        }
    }

    private fun startOwnCommunityTableCameraIntern(hostSlot: Int? = null) {
        if (!kameraWunsch) {
            Log.i("CommunityVM", "Table-Kamera nicht gestartet: keine eigene Aktion (646)")
            return
        }
        // The session is captured before the token request and checked after it, so a result for a
        // superseded session is dropped.
        val kamSitzung = kameraSitzung
        val communityId = _currentCommunityId.value ?: run {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_community_missing)
            return
        }
        // The slot is clamped to 0..1, so 5 becomes 1 and -2 becomes 0. Null falls back to the
        // current own slot.
        val requestedSlot = hostSlot?.coerceIn(0, 1) ?: currentOwnHostSlot()
        // Stored before the busy checks, so a slot requested while a connect is running is still
        // recorded.
        desiredCommunityCamHostSlot = requestedSlot
        // A connect in progress only blocks the request when it belongs to the current session;
        // one left from an older session does not.
        if (communityCamTokenRequestInFlight || (communityCamConnecting && verbindeSitzung == kameraSitzung)) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_connecting)
            return
        }
        if (communityCamRoom != null && _communityCamActive.value) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_active)
            announceActiveCommunityCam(true)
            return
        }

        kameraTokenJob = viewModelScope.launch {
            communityCamTokenRequestInFlight = true
            try {
                val response = streamApi.getCommunityTableToken(
                    communityId.toString(),
                    true,
                    requestedSlot
                )
                val body = response.body()
                val token = body?.token?.takeIf { it.isNotBlank() }
                val roomName = body?.room?.takeIf { it.isNotBlank() }
                // Any missing piece counts as failure. A 403 gets its own message, everything else
                // the generic one.
                if (!response.isSuccessful || body == null || token == null || roomName == null) {
                    _communityCamStatus.value = when (response.code()) {
                        403 -> AppTexte.s(R.string.commvm_members_only_cam)
                        else -> AppTexte.s(R.string.commvm_cam_token_missing)
                    }
                    return@launch
                }
                // Ein community_table_-Raum ist fuer die eigene Kamera nicht zulaessig.
                if (roomName.startsWith("community_table_")) {
                    _communityCamStatus.value = AppTexte.s(R.string.commvm_table_not_live_room)
                    return@launch
                }

                // Falls back to the stored username, then to "host".
                val identity = body.identity.takeIf { it.isNotBlank() }
                    ?: tokenStore.getUsername()
                    ?: "host"
                // Nur starten, wenn die Kamera-Sitzung noch gueltig ist.
                if (!kameraGueltig(kamSitzung)) return@launch
                val url = body.url.takeIf { it.isNotBlank() } ?: "wss://livekit.example/livekit"
                // Immutable if the server flags it or the identity starts with "host_", in any
                // letter case.
                val isImmutableHost = body.communityTableHost ||
                    identity.startsWith("host_", ignoreCase = true)
                startCommunityGuestCamera(kamSitzung, token, url, roomName, identity, isImmutableHost)
            } catch (e: Exception) {
                _communityCamStatus.value = e.message ?: AppTexte.s(R.string.commvm_cam_start_failed)
                // A reconnect is only scheduled when a slot is known.
                requestedSlot?.let { scheduleCommunityCamReconnect(it) }
            } finally {
                communityCamTokenRequestInFlight = false
            }
        }
    }

}
