package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityFeedPinRequest
import de.quaririx.app.data.model.CommunityOrbitAntwort
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    internal val communityApi: CommunityApiService,
    private val tokenStore: TokenStore
) {
    suspend fun moderateCommunityFeedComment(
        itemId: Long,
        commentId: Int,
        action: String
    ): Result<Unit> = runCatching {
        val response = authedCommunityCall {
            communityApi.moderateCommunityFeedComment(
                itemId,
                commentId,
                CommunityFeedModerationRequest(action)
            )
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
    }

    // Moderation rights only apply when the entry belongs to the logged-in user.
    fun moderationsRechteFuer(eintrag: Pair<String?, Map<Int, Boolean>>): Map<Int, Boolean> {
        val first = eintrag.first
        // A null owner never grants rights, so an entry without an owner yields an empty map even
        // when no user is logged in.
        return if (first != null && first == tokenStore.username) eintrag.second else emptyMap()
    }

    suspend fun orbit(communityId: Int): Result<CommunityOrbitAntwort> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityOrbit(communityId) }
        // Unlike the other calls, this failure keeps the HTTP status code so callers can branch on
        // it.
        if (!response.isSuccessful) throw HttpFehler(response.code(), errorText(response))
        // A successful response with no body still succeeds, returning a default
        // CommunityOrbitAntwort.
        response.body() ?: CommunityOrbitAntwort()
    }

    suspend fun pinCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        val response = authedCommunityCall {
            communityApi.pinCommunityFeedItem(itemId, CommunityFeedPinRequest(168, true))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A 2xx response without an item still fails, using the server's error text or the
        // localized fallback.
        response.body()?.item
            ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_pin_failed))
    }
}
