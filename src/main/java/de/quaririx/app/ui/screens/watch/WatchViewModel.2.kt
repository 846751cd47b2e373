package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.MediasoupSignaling
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import org.json.JSONObject

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val api: StreamApiService,
    private val signaling: MediasoupSignaling,
    private val tokenStore: TokenStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow(WatchUiState())

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    private val _giftItems = MutableStateFlow<List<GiftItem>>(emptyList())

    private suspend fun collectChat() {
        // Only the newest 200 messages are kept, and distinctBy keeps the first copy of a
        // duplicate. Slots are fixed, not sliding: timestamps 4000 and 5999 share slot 2, but 5999
        // and 6000 fall in slots 2 and 3.
        signaling.chatMessages.buffer(Channel.BUFFERED).collect { msg ->
            // Messages with the same sender and text inside one two-second slot count as duplicates.
            _chatMessages.value = _chatMessages.value.plus(msg).distinctBy {
                "${it.username}:${it.message}:${it.timestamp / 2_000L}"
            }.takeLast(200)
        }
    }

    private suspend fun loadGiftCatalog() {
        try {
            val res = api.getGiftCatalog()
            if (res.isSuccessful) {
                val gifts = res.body()?.gifts.orEmpty()
                // An empty catalog leaves the previously loaded items in place, and any failure is
                // ignored the same way.
                if (gifts.isNotEmpty()) {
                    _giftItems.value = gifts.map { gift ->
                        GiftItem(
                            gift.effectiveId,
                            gift.icon,
                            gift.effectiveName,
                            gift.price,
                            gift.isPremium,
                            gift.collection,
                            gift.rarity,
                            gift.size,
                            gift.status,
                            gift.isSendableGift,
                            gift.currency,
                        )
                    }
                }
            }
        } catch (_: Exception) { }
    }

    private suspend fun loadHostStats(username: String) {
        val safeUsername = username.trim()
        if (safeUsername.isBlank()) return
        try {
            val res = api.getSocialStats(safeUsername)
            if (res.isSuccessful) {
                res.body()?.let { body ->
                    _uiState.value = _uiState.value.copy(
                        likes = body.likes,
                        followers = body.followers,
                    )
                }
            }
        } catch (_: Exception) { }

        // Kept in its own try block so that a failed social-stats call does not skip the live
        // stats.
        try {
            val res = api.getLiveStats(safeUsername)
            if (res.isSuccessful) {
                val stats = res.body()
                // The keys are tried in the order given.
                val parsedHostCredits = watchStatLong(watchStatValue(stats, "credits", "hostCredits", "walletCredits", "wbCoins"))
                _uiState.value = _uiState.value.copy(
                    hostFunken = watchStatLong(watchStatValue(stats, "funken", "FUNKEN")),
                    hostCredits = parsedHostCredits,
                    runen = watchStatLong(watchStatValue(stats, "runen", "RUNEN")),
                )
            }
        } catch (_: Exception) { }
    }

    private suspend fun loadWalletBalance() {
        // Guest mode never fetches a wallet, so the balances keep their current values.
        if (tokenStore.isGuestMode) return
        try {
            val res = api.getWallet()
            if (res.isSuccessful) {
                val balances = res.body()?.balances
                _uiState.value = _uiState.value.copy(
                    credits = balances?.credits ?: 0L,
                    funken = balances?.funken ?: 0L,
                )
            }
        } catch (_: Exception) { }
    }

    /**
     * Returns the first other visible room in the list's order, with its username as given rather
     * than normalized, or null when no other visible room has a non-blank name.
     */
    private fun chooseNextLiveAfterEnded(currentUsername: String, rooms: List<Room>): String? {
        val normalizedCurrent = normalizeWatchUsername(currentUsername)
        val visibleUsernames = visibleWatchRooms(rooms)
            .filterNot { normalizeWatchUsername(it.effectiveUsername) == normalizedCurrent }
            .map { normalizeWatchUsername(it.effectiveUsername) }
            .toSet()
        if (visibleUsernames.isEmpty()) return null
        var remaining = rooms
        val currentIndex = rooms.indexOfFirst { normalizeWatchUsername(it.effectiveUsername) == normalizedCurrent }
        if (currentIndex >= 0) {
            // Leave the ended room out of the candidate order.
            remaining = rooms.take(currentIndex) + rooms.drop(currentIndex + 1)
        }
        return remaining
            .asSequence()
            .filter { room -> visibleUsernames.contains(normalizeWatchUsername(room.effectiveUsername)) }
            .map { room -> room.effectiveUsername }
            .firstOrNull { !it.isBlank() }
    }

    private fun moderationCaseTypeForReason(reason: String): String {
        val normalized = reason.lowercase()
        // The first matching branch wins, so "spam und hass" maps to "spam". Matching is by
        // substring on the lowercased reason.
        return when {
            normalized.contains("spam") || normalized.contains("werbung") -> "spam"
            normalized.contains("beläst") || normalized.contains("belaest") || normalized.contains("hass") -> "harassment"
            normalized.contains("minder") || normalized.contains("kind") -> "minor_safety"
            normalized.contains("nsfw") || normalized.contains("unangemessen") || normalized.contains("sexuell") -> "nsfw"
            normalized.contains("scam") || normalized.contains("betrug") -> "scam"
            normalized.contains("copyright") || normalized.contains("urheber") -> "copyright"
            normalized.contains("gewalt") || normalized.contains("violence") -> "violence"
            normalized.contains("dox") || normalized.contains("privat") || normalized.contains("adresse") -> "doxxing"
            else -> "other"
        }
    }

    private fun readableApiError(raw: String?): String? {
        // The input is cut to 180 characters before parsing, so a longer JSON body fails to parse
        // and comes back as its first 140 raw characters.
        val text = raw?.trim()?.take(180).orEmpty()
        if (text.isBlank()) return null
        return try {
            val json = JSONObject(text)
            // Tries "error", then "message", then "code", and falls back to the raw text when all
            // are blank.
            json.optString("error").ifBlank {
                json.optString("message").ifBlank { json.optString("code") }
            }.ifBlank { text }.take(140)
        } catch (_: Exception) {
            text.take(140)
        }
    }

}
