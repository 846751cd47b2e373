package de.quaririx.app.domain.repository

import com.google.gson.JsonElement
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityFeedActionResponse
import de.quaririx.app.data.model.CommunityModerationDecisionRequest
import de.quaririx.app.data.model.CreateCommunityPollRequest
import de.quaririx.app.data.model.CreateCommunityPollResponse
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService
) {
    /**
     * Maps the two flags to the server's mode strings; endsAt is passed through unchanged as
     * closesAt.
     */
    suspend fun createCommunityPoll(
        communityId: Int,
        question: String,
        options: List<String>,
        multipleChoice: Boolean,
        hideResultsUntilEnd: Boolean,
        endsAt: String?,
        visibility: String?
    ): Result<CreateCommunityPollResponse> = runCatching {
        // A failed require throws inside runCatching, so the caller gets a failed Result and no
        // request is sent.
        require(question.isNotBlank()) { AppTexte.s(R.string.communityrepo_question_missing) }
        // Only non-blank options count toward the minimum of two, and blank ones are dropped from
        // the request, so ["a", " ", "b"] passes and sends ["a", "b"].
        require(options.count { it.isNotBlank() } >= 2) { AppTexte.s(R.string.communityrepo_min_two_options) }
        val response = authedCommunityCall {
            communityApi.createCommunityPoll(
                communityId = communityId,
                request = CreateCommunityPollRequest(
                    question = question,
                    options = options.filter { it.isNotBlank() },
                    visibility = visibility,
                    choiceMode = if (multipleChoice) "multi" else "single",
                    resultVisibility = if (hideResultsUntilEnd) "after_end" else "always",
                    closesAt = endsAt
                )
            )
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A successful status with no body still counts as a failure.
        response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_poll))
    }

    /**
     * Only the status matters here; any response body is ignored.
     */
    suspend fun deleteCommunityFeedItem(itemId: Long): Result<Unit> = runCatching {
        val response = authedCommunityCall { communityApi.deleteCommunityFeedItem(itemId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }

    suspend fun deleteMessage(message: ChannelMessage): Result<Unit> = runCatching {
        val response = authedCommunityCall { communityApi.deleteMessage(message.channelId, message.id) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }

    suspend fun denyCommunityJoinRequest(
        communityId: Int,
        requestId: Long,
        reason: String?
    ): Result<Unit> = runCatching {
        // The reason is trimmed, and a blank reason is sent as null.
        val response = authedCommunityCall {
            communityApi.denyCommunityJoinRequest(
                communityId = communityId,
                requestId = requestId,
                request = CommunityModerationDecisionRequest(reason = reason?.trim()?.takeIf { it.isNotBlank() })
            )
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }
}
