package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ZuschauerTon
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val tokenStore: TokenStore
) : ViewModel() {

    internal var communityCamCommunityId: Int? = null

    private var communityCamConnecting = false

    internal var communityCamHostMicOpen = false

    internal var communityCamIdentity: String? = null

    internal var communityCamRoom: Room? = null

    private var communityCamRoomJob: Job? = null

    internal var communityCamRoomName: String? = null

    internal var communityCamStartedKey: String? = null

    internal var desiredCommunityCamHostSlot: Int? = null

    internal val _communityCamActive = MutableStateFlow(false)

    internal val _communityCanSpeak = MutableStateFlow(false)

    internal val _communityCamStatus = MutableStateFlow<String?>(null)

    private val _currentCommunityId = MutableStateFlow<Int?>(null)

    private var verbindeSitzung = 0

    private suspend fun startCommunityGuestCameraJob(
        sitzung: Int,
        wsUrl: String,
        token: String,
        roomName: String,
        identity: String,
        micOffen: Boolean
    ) {
        var neuerRoom: Room? = null
        try {
            val aktuellerRoom = communityCamRoom
            // The same room and identity (ignoring case) reuse the live connection instead of
            // reconnecting.
            if (
                aktuellerRoom != null &&
                communityCamRoomName == roomName &&
                communityCamIdentity.equals(identity, ignoreCase = true)
            ) {
                attachLocalCommunityCamTrack(aktuellerRoom, identity)
                communityCamIdentity = identity
                communityCamRoomName = roomName
                // On reuse the mic flag only ever widens: once open it stays open, and "host_"
                // identities always open it.
                communityCamHostMicOpen = communityCamHostMicOpen || micOffen || identity.startsWith("host_", ignoreCase = true)
                _communityCamActive.value = true
                syncCommunityMicForRole()
                _communityCamStatus.value = communityCamActiveStatus(true)
                emitCommunityGuestCamStartedOnce(roomName, identity)
                return
            }

            // Alte Kamera-Verbindung verwerfen, bevor die nächste aufbaut.
            if (aktuellerRoom != null) {
                shutdownCommunityGuestCamera(true)
            }

            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_connecting)

            val room = LiveKit.create(
                tokenStore.context.applicationContext,
                overrides = LiveKitOverrides(
                    audioOptions = ZuschauerTon.sprachAudioOptionen()
                )
            )
            room.enableMetrics = false
            // Kept before connect so the catch block can disconnect and release the room if
            // connect or a later step throws.
            neuerRoom = room
            ZuschauerTon.sprachAufnahmeSetzen(room)
            withContext(Dispatchers.IO) {
                room.connect(wsUrl, token)
            }
            // The session can become invalid while connect suspends; the room is not yet stored,
            // so it is torn down here directly.
            if (!kameraGueltig(sitzung)) {
                // Sitzung inzwischen ungültig: neuen Room wieder abbauen.
                try {
                    room.disconnect()
                    room.release()
                } catch (_: Exception) {
                }
                _communityCamStatus.value = null
                return
            }

            // Erst nach erfolgreichem Connect als aktuellen Kamera-Room übernehmen.
            communityCamRoom = room
            communityCamIdentity = identity
            communityCamRoomName = roomName
            communityCamHostMicOpen = micOffen || identity.startsWith("host_", ignoreCase = true)
            communityCamCommunityId = _currentCommunityId.value
            // Cleared so the started event fires again for this new connection.
            communityCamStartedKey = null
            observeCommunityCamRoom(room, roomName, identity)

            withContext(Dispatchers.Main) {
                if (!kameraGueltig(sitzung)) {
                    // Throwing CancellationException sends the attempt to the catch block, which
                    // clears the status without a failure message and schedules no reconnect.
                    throw CancellationException("Table-Sitzung beendet")
                }
                room.localParticipant.setCameraEnabled(true)
                // A mic failure is ignored so the camera still counts as started.
                try {
                    room.localParticipant.setMicrophoneEnabled(communityCamHostMicOpen)
                } catch (_: Exception) {
                }
            }
            if (!kameraGueltig(sitzung)) {
                throw CancellationException("Table-Sitzung beendet")
            }

            _communityCamActive.value = true
            _communityCanSpeak.value = communityCamHostMicOpen
            syncCommunityMicForRole()
            emitCommunityGuestCamStartedOnce(roomName, identity)

            if (attachLocalCommunityCamTrack(room, identity)) {
                _communityCamStatus.value = communityCamActiveStatus(true)
                emitCommunityGuestCamStartedOnce(roomName, identity)
            } else {
                _communityCamStatus.value = communityCamActiveStatus(false)
            }

        } catch (e: Exception) {
            if (e is CancellationException) {
                Log.w("CommunityVM", "Community Guest-Cam abgebrochen: ${e.message}")
            } else {
                Log.w("CommunityVM", "Community Guest-Cam failed: ${e.message}")
            }
            // UI state is reset only if no other room has taken over since this attempt started,
            // so a stale failure cannot hide a working camera.
            if (communityCamRoom == null || communityCamRoom === neuerRoom) {
                _communityCamStatus.value =
                    if (e is CancellationException) null
                    else AppTexte.s(R.string.commvm_cam_start_failed)
                _communityCamActive.value = false
                _communityCanSpeak.value = false
            }
            // Adopted state is cleared only when the failed room had already been stored as the
            // current one.
            if (communityCamRoom === neuerRoom && neuerRoom != null) {
                communityCamRoom = null
                communityCamIdentity = null
                communityCamRoomName = null
                communityCamHostMicOpen = false
                communityCamCommunityId = null
                communityCamStartedKey = null
                communityCamRoomJob?.cancel()
                communityCamRoomJob = null
            }
            neuerRoom?.let {
                try {
                    it.disconnect()
                    it.release()
                } catch (_: Exception) {}
            }
            // Reconnect only after a real failure and only while a host slot is wanted.
            if (e !is CancellationException) {
                desiredCommunityCamHostSlot?.let { scheduleCommunityCamReconnect(it) }
            }
        } finally {
            // Only the attempt that still owns verbindeSitzung clears the flag, so an older
            // attempt finishing late cannot reset the flag of a newer connect.
            if (verbindeSitzung == sitzung) {
                communityCamConnecting = false
            }
        }
    }
}
