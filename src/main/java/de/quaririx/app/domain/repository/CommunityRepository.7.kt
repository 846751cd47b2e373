package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityFeedResponse
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
) {
    /**
     * Non-2xx responses and thrown errors give a failed Result; a successful response without a
     * body never does.
     */
    suspend fun getCommunityEvents(communityId: Int, includePast: Boolean): Result<List<CommunityEvent>> =
        runCatching {
            val response = authedCommunityCall { communityApi.getCommunityEvents(communityId, includePast) }
            // Turning a non-2xx status into an exception lets runCatching report it as a failure
            // carrying errorText's message.
            if (!response.isSuccessful) throw Exception(errorText(response))
            response.body()?.events ?: emptyList()
        }

    suspend fun getCommunityFeed(
        communityId: Int,
        tab: String,
        limit: Int,
        cursor: String?,
    ): Result<CommunityFeedResponse> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeed(communityId, tab, limit, cursor) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A missing body still yields a successful Result holding a response with false and an
        // error text, so callers must check both.
        response.body() ?: CommunityFeedResponse(false, error = AppTexte.s(R.string.communityrepo_empty_feed))
    }

    suspend fun getCommunityFeedCommentsForManagement(itemId: Long): Result<List<ClipComment>> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeedCommentsForManagement(itemId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        response.body()?.comments ?: emptyList()
    }

    suspend fun getCommunityFeedManage(
        communityId: Int,
        tab: String,
        limit: Int,
        cursor: String?,
    ): Result<CommunityFeedResponse> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeedManage(communityId, tab, limit, cursor) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // As with the feed, an empty body is a success carrying an error.
        response.body() ?: CommunityFeedResponse(false, error = AppTexte.s(R.string.communityrepo_empty_manage))
    }

}
