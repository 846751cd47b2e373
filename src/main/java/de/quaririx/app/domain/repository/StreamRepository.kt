/*
 * Keeps an in-memory list of live-feed rooms and wraps the stream API calls in Result values.
 * Callers push the current feed through updateLiveFeedStreams, and getAdjacentStreams reads that
 * snapshot to find the previous and next room names. Each network method turns a non-success HTTP
 * status into an exception. Its message comes from parseApiError, which gets the error body and a
 * localized fallback text, so failures reach callers as Result.failure.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.ReportRoomRequest
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.SocialRoomsResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class StreamRepository @Inject constructor(
    private val api: StreamApiService
) {
    /**
     * Starts empty, so neighbour lookups return two nulls until the first update.
     */
    private val _liveFeedStreams = MutableStateFlow<List<Room>>(emptyList())
    val liveFeedStreams: StateFlow<List<Room>> = _liveFeedStreams.asStateFlow()

    fun updateLiveFeedStreams(streams: List<Room>) {
        _liveFeedStreams.value = streams
    }

    /**
     * Vorheriger und nächster Stream in [liveFeedStreams] zum aktuellen Benutzernamen.
     */
    fun getAdjacentStreams(currentUsername: String): Pair<String?, String?> {
        val current = currentUsername.trim()
        val list = _liveFeedStreams.value
        // Matching trims both names and ignores case, and the first match wins if names repeat.
        // For example, the feed [anna, Ben, carl] and the input " ben " give index 1, so the
        // result is (anna, carl).
        val idx = list.indexOfFirst { it.effectiveUsername.trim().equals(current, ignoreCase = true) }
        if (idx < 0) return null to null
        // getOrNull makes the first and last entries yield null on the side with no neighbour.
        val prev = list.getOrNull(idx - 1)?.effectiveUsername
        val next = list.getOrNull(idx + 1)?.effectiveUsername
        return prev to next
    }

    suspend fun getRooms(): Result<List<Room>> = runCatching {
        val response = api.getRooms()
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.streamrepo_load_failed)))
        }
        // A successful response with an empty body becomes an empty list rather than a failure.
        response.body() ?: emptyList()
    }

    suspend fun getSocialRooms(): Result<SocialRoomsResponse> = runCatching {
        val response = api.getRoomsSocial()
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.streamrepo_social_load_failed)))
        }
        response.body() ?: SocialRoomsResponse()
    }

    /** Meldet den Livestream [roomUsername] mit dem Grund [reason] an die Moderation. */
    suspend fun reportStream(roomUsername: String, reason: String): Result<Unit> = runCatching {
        val response = api.reportRoom(ReportRoomRequest(roomName = roomUsername, grund = reason))
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.watch_vm_report_failed)))
        }
    }

    suspend fun likeRoom(username: String): Result<Unit> = runCatching {
        val response = api.likeRoom(username)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.streamrepo_like_failed)))
        }
    }
}
