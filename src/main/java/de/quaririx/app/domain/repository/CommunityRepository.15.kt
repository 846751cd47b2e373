package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.AddReactionRequest
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityTimeoutRequest
import de.quaririx.app.data.model.CommunityTimeoutResponse
import de.quaririx.app.data.model.CommunityUebersichtAntwort
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class CommunityRepository @Inject constructor(

    private val communityApi: CommunityApiService
) {

    suspend fun timeoutCommunityMember(
        communityId: Int,
        userId: Int,
        seconds: Int,
        reason: String
    ): Result<CommunityTimeoutResponse> {

        // Allowed timeout durations: 1 minute, 10 minutes, 1 hour, 1 day.
        if (seconds !in listOf(60, 10 * 60, 60 * 60, 24 * 60 * 60)) {
            // Durations outside these four values fail here, before any request is sent. Ten
            // minutes must be passed as 600.
            return Result.failure(
                IllegalArgumentException(
                    AppTexte.s(R.string.communityrepo_invalid_duration, seconds)
                )
            )
        }

        return runCatching {
            val response = authedCommunityCall {
                communityApi.timeoutCommunityMember(
                    communityId,
                    CommunityTimeoutRequest(
                        userId,
                        seconds,
                        reason
                    )
                )
            }

            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }

            // A success response without a body counts as a failure here.
            response.body()
                ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_timeout))
        }
    }

    suspend fun toggleReaction(
        message: ChannelMessage,
        emoji: String
    ): Result<Unit> =
        runCatching {
            val response = authedCommunityCall {
                communityApi.toggleReaction(
                    message.channelId,
                    message.id,
                    AddReactionRequest(emoji)
                )
            }
            // Only the status is checked; the response body is ignored.
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
        }

    suspend fun uebersicht(): Result<CommunityUebersichtAntwort> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityUebersicht() }
        if (!response.isSuccessful) {
            // Unlike the other calls, this keeps the HTTP status code in the failure so callers
            // can tell status codes apart.
            throw HttpFehler(response.code(), errorText(response))
        }
        // An empty success body becomes an empty default overview rather than a failure.
        response.body()
            ?: CommunityUebersichtAntwort()
    }

    suspend fun updateCommunity(
        communityId: Int,
        request: UpdateCommunityRequest
    ) = runCatching {
        val response = authedCommunityCall {
            communityApi.updateCommunity(communityId, request)
        }
        if (!response.isSuccessful) {
            throw Exception(errorText(response))
        }
        // Success may carry null when the body or its community is absent.
        response.body()?.community
    }
}
