package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityMemberInsightsResponse
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityProgressionResponse
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService
) {
    suspend fun getCommunityJoinRequests(communityId: Int): Result<List<CommunityJoinRequestItem>> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityJoinRequests(communityId)
            }
            // A non-success status is thrown here so that runCatching turns it into Result.failure
            // with the error text.
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // A null body or a null requests field gives an empty list, not a failure.
            response.body()?.requests.orEmpty()
        }
    }

    suspend fun getCommunityMemberInsights(communityId: Int): Result<CommunityMemberInsightsResponse> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityMemberInsights(communityId)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // Unlike the list calls, a missing body here fails the Result, because there is no
            // empty insights value to return instead.
            response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        }
    }

    suspend fun getCommunityModLog(communityId: Int, limit: Int): Result<List<CommunityModLogEntry>> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityModLog(communityId = communityId, limit = limit)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // A null body or null entries gives an empty list, so an empty log and a bodiless
            // success look the same to callers.
            response.body()?.entries.orEmpty()
        }
    }

    suspend fun getCommunityProgression(communityId: Int): Result<CommunityProgressionResponse> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityProgression(communityId)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // An empty body falls back to a locked progression with an explanatory text.
            response.body() ?: CommunityProgressionResponse(
                unlocked = false,
                lockReason = AppTexte.s(R.string.communityrepo_empty_progression)
            )
        }
    }

}
