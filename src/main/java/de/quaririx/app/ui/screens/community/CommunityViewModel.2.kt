package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.CommunityTableRestreamResponse
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

@StabilityInferred(parameters = 0)
@HiltViewModel
class CommunityViewModel @Inject internal constructor(
    private val tokenStore: TokenStore
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())

    private val _guestList = MutableStateFlow<List<GuestInfo>>(emptyList())

    private val _hostList = MutableStateFlow<List<GuestInfo>>(emptyList())
    private val _tableRestreamActive = MutableStateFlow(false)
    private val _tableRestreamStatus = MutableStateFlow<String?>(null)
    private var desiredCommunityCamHostSlot: Int? = null

    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _currentChannelId = MutableStateFlow<String?>(null)

    private val _communityGuestCamTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())

    private var communityCamRoom: Room? = null
    private var communityCamRoomName: String? = null
    private var communityCamIdentity: String? = null
    private var communityCamStartedKey: String? = null

    private fun announceActiveCommunityCam(force: Boolean = false) {
        val roomName = communityCamRoomName ?: return
        val identity = communityCamIdentity ?: return
        // Force clears the started key before emitting; without a room name and identity nothing
        // is sent.
        if (force) communityCamStartedKey = null
        emitCommunityGuestCamStartedOnce(roomName, identity)
    }

    internal fun addCommunityGuestCam(identity: String, track: VideoTrack) {
        // Identities that reduce to no guest name are dropped without storing anything.
        val guestName = communityGuestNameFromIdentity(identity) ?: return
        val currentGuestName = communityGuestNameFromIdentity(communityCamIdentity)
        val aliases = communityCamAliases(identity) + communityCamAliases(guestName)
        // For the user's own guest name, a remote copy of the track is swapped for the local
        // camera track when one is published; a local track is always kept as given.
        val resolvedTrack = if (
            guestName.equals(currentGuestName, ignoreCase = true) &&
            track !is LocalVideoTrack
        ) {
            currentLocalCommunityCamTrack() ?: track
        } else {
            track
        }
        _communityGuestCamTracks.update { current ->
            current.toMutableMap().apply {
                aliases.forEach { alias -> put(alias, resolvedTrack) }
            }
        }
    }

    internal fun applySelectedCommunity(community: Community, channels: List<Channel>) {
        val channel = defaultChannel(channels)
        _state.update {
            it.copy(
                selectedCommunity = community,
                channels = channels,
                selectedChannel = channel,
                messages = emptyList(),
                isLoadingMessages = false,
                replyTo = null,
                members = emptyList(),
                pinnedMessages = emptyList(),
                showMembers = false
            )
        }
        // With no channels nothing is loaded or polled, though the previous messages are already
        // cleared.
        channel?.let {
            loadMessages(it.id)
            startPolling(it.id)
        }
    }

    private fun applyTableRestreamResponse(response: CommunityTableRestreamResponse?) {
        val statuses = response?.statuses.orEmpty()
        // Any reported status counts as active even when the active flag is false; a null response
        // clears the restream state.
        val active = response?.active == true || statuses.isNotEmpty()
        _tableRestreamActive.value = active
        _tableRestreamStatus.value = when {
            !active -> null
            statuses.isNotEmpty() -> AppTexte.s(R.string.commvm_restream_active_count, statuses.size)
            else -> AppTexte.s(R.string.commvm_restream_active)
        }
    }

    private fun applyTableRestreamStatus(data: JSONObject?) {
        // Status events are ignored while no community is open. An event naming another community
        // is ignored, but one without a communityId applies to the current one.
        val currentCommunityId = _currentCommunityId.value?.toString() ?: return
        val eventCommunityId = data?.optString("communityId")?.takeIf { it.isNotBlank() }
        if (eventCommunityId != null && eventCommunityId != currentCommunityId) return
        val statusCount = data?.optJSONArray("statuses")?.length() ?: 0
        val active = data?.optBoolean("active", false) == true || statusCount > 0
        _tableRestreamActive.value = active
        _tableRestreamStatus.value = when {
            !active -> null
            statusCount > 0 -> AppTexte.s(R.string.commvm_restream_active_count, statusCount)
            else -> AppTexte.s(R.string.commvm_restream_active)
        }
    }

    private suspend fun attachLocalCommunityCamTrack(room: Room, identity: String): Boolean {
        // Polls up to 80 times at 150 ms, roughly 12 seconds, for the camera publication to
        // appear; the track is read on the main thread.
        repeat(80) {
            val track = withContext(Dispatchers.Main) {
                room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
            }
            if (track != null) {
                addCommunityGuestCam(identity, track)
                return true
            }
            delay(150)
        }
        return false
    }

    internal fun communityCamActiveStatus(hasTrack: Boolean = true): String = when {
        isOwnCommunityTableHost() && hasTrack -> AppTexte.s(R.string.commvm_cam_active_host_mic_open)
        isOwnCommunityTableHost() -> AppTexte.s(R.string.commvm_cam_active_host_mic_starting)
        hasTrack -> AppTexte.s(R.string.commvm_cam_active_ptt)
        else -> AppTexte.s(R.string.commvm_cam_active_preview_loading)
    }

    /**
     * Every naming variant a peer may use for the same person (raw, bare name, each prefixed form)
     * is stored in original and lowercase form, so a lookup by any of them finds the track.
     */
    private fun communityCamAliases(identity: String?): Set<String> {
        val rawIdentity = identity?.trim()?.takeIf { it.isNotBlank() }
        val guestName = communityGuestNameFromIdentity(rawIdentity)
        return buildSet {
            fun addAlias(value: String?) {
                val clean = value?.trim()?.takeIf { it.isNotBlank() } ?: return
                add(clean)
                add(clean.lowercase(Locale.ROOT))
            }

            addAlias(rawIdentity)
            addAlias(guestName)
            guestName?.let {
                addAlias("ct_$it")
                addAlias("ct_guest_cam_$it")
                addAlias("guest_cam_$it")
                addAlias("host_$it")
            }
        }
    }

    private fun communityCamKeyMatchesUser(key: String?, userName: String?): Boolean {
        // Without a usable user name no key matches; otherwise either the raw key or its stripped
        // guest name may equal it.
        val target = normalizedCommunityCamKey(userName) ?: return false
        val rawKey = normalizedCommunityCamKey(key)
        val guestKey = normalizedCommunityCamKey(communityGuestNameFromIdentity(key))
        return rawKey == target || guestKey == target
    }

    internal fun communityGuestNameFromIdentity(identity: String?): String? {
        var cleaned = identity?.trim()?.takeIf { it.isNotBlank() } ?: return null
        // Order matters: "ct_guest_cam_" is tried before "ct_" so the longer prefix is stripped
        // whole. The loop keeps going after a match, so "host_u12_ct_anna" becomes "u12_ct_anna",
        // then "ct_anna", then "anna".
        for (prefix in listOf("host_", "ct_guest_cam_", "guest_cam_", "ct_")) {
            if (cleaned.startsWith(prefix, ignoreCase = true)) {
                cleaned = cleaned.substring(prefix.length)
                if (prefix == "host_") {
                    // Host identities may carry a user prefix such as "u12_"; strip it to get the guest name.
                    cleaned = cleaned.replace(Regex("^u\\d+_"), "")
                }
            }
        }
        // An identity that is only a prefix, such as "ct_", leaves nothing and yields null.
        return cleaned.takeIf { it.isNotBlank() }
    }

    private fun currentLocalCommunityCamTrack(): LocalVideoTrack? =
        communityCamRoom?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack

    private fun communityTablePayload(reconnect: Boolean = false): JSONObject? {
        // No payload without a channel, so callers cannot send table requests before a channel is
        // set.
        val channelId = _currentChannelId.value ?: return null
        return JSONObject().apply {
            put("username", tokenStore.getUsername() ?: "Gast")
            put("displayName", tokenStore.getUsername() ?: "Gast")
            _currentCommunityId.value?.let { put("communityId", it) }
            put("channelId", channelId)
            if (reconnect) put("reconnect", true)
            // The requested host slot is clamped to 0 or 1, so only two host slots are ever asked
            // for.
            desiredCommunityCamHostSlot?.let { put("desiredHostSlot", it.coerceIn(0, 1)) }
        }
    }

    private fun currentOwnHostSlot(): Int? {
        val own = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return null
        // A slot in the host list wins over the guest list's guestHostSlot.
        return _hostList.value.firstOrNull { it.username == own }?.hostSlot
            ?: _guestList.value.firstOrNull { it.username == own }?.guestHostSlot
    }

    /**
     * An empty list gives null.
     */
    private fun defaultChannel(channels: List<Channel>): Channel? =
        channels.firstOrNull { isGeneralChannel(it) } ?: channels.firstOrNull()

}
