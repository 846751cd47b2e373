/*
 * Holds the watch screen's feed state as StateFlows: live rooms, clips, feed items, the status
 * rail and stream chat messages. A refresh runs refreshSilent, which tries the orbit load first
 * and falls back to legacy streams. refreshMitLadeanzeige wraps that refresh with a loading flag,
 * and a 30-second loop inside viewModelScope repeats it without one. setStreams filters rooms
 * before they reach both _streams and the repository. rebuildStatusRail then combines the own
 * profile, rooms, clips and the two status caches into one grouped rail.
 */
package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.RecentlyEndedStreams
import io.socket.client.Socket
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val tokenStore: TokenStore,
) : ViewModel() {
    companion object {
        /**
         * Pause between silent refreshes; the loop waits first, so its first refresh comes 30
         * seconds after start.
         */
        private const val AUTO_REFRESH_MS = 30_000L
    }

    /**
     * startContentSocialSocket launches a new connection only while this is null.
     */
    private var contentSocialSocket: Socket? = null

    /**
     * Volatile so a value written on one thread is seen by others; roomSocketPayload reads it to
     * address socket messages.
     */
    @Volatile
    private var currentChatRoomId: String? = null

    @Volatile
    private var feedBeigetreten: String? = null

    /**
     * While null, the self entry falls back to token store usernames and the default colour.
     */
    private var selfStatusProfile: SelfStatusProfile? = null

    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    private val _clips = MutableStateFlow<List<Clip>>(emptyList())
    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())
    private val _statusItems = MutableStateFlow<List<FeedStatusItem>>(emptyList())

    /**
     * Both caches are appended unchanged after the room and clip entries on every rebuild.
     */
    private var orbitStatusCache: List<FeedStatusItem> = emptyList()
    private var civStatusCache: List<FeedStatusItem> = emptyList()

    private val _isLoading = MutableStateFlow(false)
    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    /**
     * Builds the status rail: own entry first, then up to 10 live rooms and
     * 8 clips, followed by the cached orbit and civilization entries.
     */
    private fun rebuildStatusRail() {
        val list = ArrayList<FeedStatusItem>()
        // Candidates in order: the loaded profile, then the stored username, then the last used
        // username.
        val username = firstStatusString(
            selfStatusProfile?.username,
            tokenStore.getUsername(),
            tokenStore.getLastUsername(),
        )
        val selfColor = firstStatusString(selfStatusProfile?.avatarColor, "#7C4DFF") ?: "#7C4DFF"
        // Without any username the self id becomes "self:guest".
        val selfId = "self:" + (username ?: "guest")
        val selfTitle = selfStatusProfile?.title
            ?: firstStatusString(username, AppTexte.s(R.string.sfeedvm_profile))
            ?: AppTexte.s(R.string.sfeedvm_profile)
        list.add(
            FeedStatusItem(
                selfId,
                selfTitle,
                AppTexte.s(R.string.sfeedvm_status),
                FeedStatusType.SELF,
                username,
                selfStatusProfile?.avatarUrl,
                selfColor,
                accentColor = selfColor,
                seen = false,
                previewText = AppTexte.s(R.string.sfeedvm_self_status_body),
            )
        )
        // Blank usernames are dropped before take(10), so 12 rooms with 3 blank usernames give 9
        // entries.
        for (room in _streams.value.asSequence().filter { it.effectiveUsername.isNotBlank() }.take(10)) {
            // The viewer count only appears when it is above zero; otherwise the plain live label
            // is shown.
            val subtitle = if (room.totalViewers > 0) {
                AppTexte.s(R.string.sfeedvm_viewers_live, room.totalViewers)
            } else {
                AppTexte.s(R.string.sfeedvm_tab_live)
            }
            list.add(
                FeedStatusItem(
                    "live:" + room.feedKey,
                    room.effectiveDisplayName,
                    subtitle,
                    FeedStatusType.LIVE,
                    room.effectiveUsername,
                    room.avatarUrl,
                    room.avatarColor,
                    civId = room.civilization,
                    accentColor = room.communityAvatarColor ?: room.avatarColor ?: "#FF375F",
                    isLive = true,
                    liveUsername = room.effectiveUsername,
                    previewText = room.title,
                )
            )
        }
        // Clips without a display username are skipped, and at most 8 are added.
        for (clip in _clips.value.asSequence().filter { !it.displayUsername.isNullOrBlank() }.take(8)) {
            // The filter above already excludes null; the elvis only satisfies the non-null type.
            val displayUsername = clip.displayUsername ?: ""
            list.add(
                FeedStatusItem(
                    "clip:$displayUsername:${clip.id}",
                    displayUsername,
                    AppTexte.s(R.string.sfeedvm_new_clip),
                    FeedStatusType.CLIP,
                    displayUsername,
                    clip.absoluteAvatarUrl,
                    clip.avatarColor,
                    accentColor = clip.avatarColor ?: "#6C63FF",
                    previewText = clip.title.takeIf { it.isNotBlank() }
                        ?: AppTexte.s(R.string.sfeedvm_clip_in_feed),
                )
            )
        }
        list.addAll(orbitStatusCache)
        list.addAll(civStatusCache)
        // collapseStatusRail receives the whole list, with the self entry first.
        _statusItems.value = collapseStatusRail(list)
    }

    private fun refreshMitLadeanzeige(stabil: Boolean) {
        viewModelScope.launch {
            // Only show the loading indicator while there is no visible content.
            if (_feedItems.value.isEmpty()) _isLoading.value = true
            try {
                refreshSilent(stabil)
            } finally {
                // The finally block clears the flag even when the refresh throws or the coroutine
                // is cancelled.
                _isLoading.value = false
            }
        }
    }

    /** Reloads the feed without touching the loading indicator. */
    private suspend fun refreshSilent(stabil: Boolean = true) {
        // The orbit feed takes precedence.
        if (loadOrbit(fresh = true, cached = false, stabil = stabil)) return
        // In stable mode the legacy fallback only runs while the feed is still empty.
        if (stabil && _feedItems.value.isNotEmpty()) return
        loadLegacyStreams(true)
    }

    private fun replaceStreamChatHistory(payload: Any?) {
        // Accepts an object carrying a "messages" array or a bare array; any other payload leaves
        // the history untouched.
        val array = when (payload) {
            is JSONObject -> payload.optJSONArray("messages")
            is JSONArray -> payload
            else -> null
        } ?: return
        val messages = (0 until array.length()).mapNotNull { index ->
            array.optJSONObject(index)?.let { parseStreamChatMessage(it) }
        }
        if (messages.isNotEmpty()) {
            // Keeps only the newest 50 messages; a payload with no parsable messages keeps the old
            // history.
            _chatMessages.value = messages.takeLast(50)
        }
    }

    private fun roomSocketPayload(): JSONObject {
        val payload = JSONObject()
        // The room id is sent under both keys; a null or blank id yields an empty object.
        currentChatRoomId?.takeIf { it.isNotBlank() }?.let { roomId ->
            payload.put("roomId", roomId)
            payload.put("room", roomId)
        }
        return payload
    }

    /** Drops internal presence identities and recently ended streams before publishing the list. */
    private fun setStreams(list: List<Room>) {
        val publicList = list.filter { !isInternalPresenceIdentity(it.effectiveUsername) }
        // Internal identities are removed first, then recently ended rooms, and the repository
        // gets the same list as _streams.
        val filtered = RecentlyEndedStreams.filterRooms(publicList)
        _streams.value = filtered
        repository.updateLiveFeedStreams(filtered)
    }

    private fun startAutoRefresh() {
        viewModelScope.launch {
            while (true) {
                delay(AUTO_REFRESH_MS)
                // Uses the default stable mode, so the legacy fallback runs here only while the
                // feed is still empty; the loop stops when viewModelScope is cancelled.
                refreshSilent()
            }
        }
    }

    private fun startContentSocialSocket() {
        if (contentSocialSocket != null) return
        // The connection is made on Dispatchers.IO, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            connectContentSocialSocket()
        }
    }

    /** Key under which status rail entries of the same user or civilization are grouped. */
    private fun statusRailGroupKey(item: FeedStatusItem): String {
        // The own entry is keyed by its unique id, so it is never merged with other entries.
        if (item.type == FeedStatusType.SELF) return item.id
        if (!item.username.isNullOrBlank()) {
            // Entries of one user share a key regardless of type, so a live room and a clip from
            // the same user fall into one group.
            return "user:" + normalizeSocialUsername(item.username ?: "")
        }
        if (!item.civId.isNullOrBlank()) {
            // Locale.ROOT keeps the key independent of the device language, e.g. civId "north"
            // with type LIVE gives "civ:north:live".
            return "civ:" + (item.civId ?: "") + ":" + item.type.name.lowercase(Locale.ROOT)
        }
        return item.id
    }
}
