package de.quaririx.app.domain.repository

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.SendMessageRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Community: Entdeckung, Beitrittschlage, SSO, sowie alle Forum-Lese-/Schreib-Operationen.
 */
@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
    private val streamApi:    StreamApiService,
    private val tokenStore:   TokenStore,
) {
    // SSO-Bruecke holen, wenn kein gueltiger Community-Token vorliegt
    suspend fun ensureCommunityToken() {
        // Refresh is needed when the token is missing, blank or an expired JWT.
        if (tokenStore.communityToken.isNullOrBlank() || tokenStore.isJwtExpired(tokenStore.communityToken)) {
            val resp = streamApi.getSSOBridge()
            // The new token is stored only if the response succeeded and is non-blank. Any other
            // outcome leaves the old value in place and throws nothing.
            resp.body()?.token?.takeIf { resp.isSuccessful && it.isNotBlank() }
                ?.let { tokenStore.communityToken = it }
        }
    }

    /**
     * Holt die Community-Liste. Die Antwort wird als JsonElement geparst.
     */
    suspend fun entdecken(): Result<List<Community>> = runCatching {
        val response = communityApi.getCommunities()
        // Keeps the status code in the failure, so callers can branch on it through Result.
        if (!response.isSuccessful) throw HttpFehler(response.code(), errorText(response))
        parseCommunities(response.body())
    }

    suspend fun fetchPinnedStreams(channelId: Int): Result<List<CommunityStreamPin>> = runCatching {
        val response = authedCommunityCall { communityApi.fetchPinnedStreams(channelId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A missing body or pin list counts as success with no pins.
        response.body()?.pins ?: emptyList()
    }

    suspend fun fetchStreamCommunity(streamId: String): Result<Community?> = runCatching {
        val response = authedCommunityCall { communityApi.fetchStreamCommunity(streamId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A missing body gives success with null.
        response.body()?.community
    }

    // ── Forum-Schreiben ─────────────────────────────────────────────────────

    /** Antwort in einem Forum-Thema absenden. */
    suspend fun forumAntworten(channelId: Int, themaId: Int, text: String): Result<Unit> = runCatching {
        val response = authedCommunityCall {
            // The thread id goes in as replyToId.
            communityApi.sendMessage(channelId, SendMessageRequest(
                channelId = channelId,
                text      = text,
                replyToId = themaId,
            ))
        }
        if (!response.isSuccessful) throw schreibFehler(response)
        Unit
    }
}
