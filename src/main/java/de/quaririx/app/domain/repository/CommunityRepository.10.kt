package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityPost
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService
) {
    /**
     * runCatching turns every exception thrown here into Result.failure.
     */
    suspend fun getMyCommunities(): Result<List<Community>> = runCatching {
        val response = authedCommunityCall { communityApi.getMyCommunities() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseCommunities(response.body())
    }

    suspend fun getMyUniverse(): Result<Community> = runCatching {
        val response = authedCommunityCall { communityApi.getMyUniverseJson() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // An empty or unparseable universe is a failure, never a null success.
        parseCommunity(response.body()) ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_universe))
    }

    suspend fun getPosts(communityId: Int): Result<List<CommunityPost>> = runCatching {
        val response = authedCommunityCall { communityApi.getPosts(communityId, 10) }
        if (!response.isSuccessful) throw Exception("Posts load failed: ${response.code()}")
        // A missing body or posts list gives an empty success, not a failure.
        response.body()?.posts ?: emptyList()
    }

    suspend fun hideCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        val response = authedCommunityCall {
            communityApi.moderateCommunityFeedItem(itemId, CommunityFeedModerationRequest("hide"))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        val body = response.body()
        // A missing item is a failure. The server's error text is used when given; a null body
        // falls back to the generic moderation message.
        body?.item ?: throw Exception(body?.error ?: AppTexte.s(R.string.communityrepo_post_moderate_failed))
    }

}
