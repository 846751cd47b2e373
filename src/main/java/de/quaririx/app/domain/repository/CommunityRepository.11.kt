package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityClanSummary
import de.quaririx.app.data.model.CommunityJoinOutcome
import de.quaririx.app.data.model.JoinFromStreamBody
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
) {
    suspend fun joinCommunityClan(clanId: Long): Result<CommunityClanSummary> {
        return try {
            val response = authedCommunityCall { communityApi.joinCommunityClan(clanId) }
            if (!response.isSuccessful) throw Exception(errorText(response))
            val body = response.body()
            // A 2xx response without a clan falls through to the body's error text, then to the
            // generic join-failed text.
            body?.clan?.let { return Result.success(it) }
            val error = response.body()?.error
            throw Exception(error ?: AppTexte.s(R.string.communityrepo_clan_join_failed))
        } catch (exception: Throwable) { Result.failure(exception) }
    }

    suspend fun joinCommunityFromStream(
        communityId: Int,
        rulesText: String?,
        acceptRules: Boolean,
    ): Result<CommunityJoinOutcome> {
        return try {
            val body = JoinFromStreamBody(
                invite = "stream",
                rulesText = rulesText,
                acceptRules = acceptRules.takeIf { it },
            )
            val response = authedCommunityCall {
                communityApi.joinCommunityFromStream(communityId, body)
            }
            // 428: the community requires its rules to be accepted first
            if (response.code() == 428) {
                val parsed = parseJoinErrorBody(response)
                return Result.success(
                    CommunityJoinOutcome.RulesRequired(parsed?.rules ?: "")
                )
            }
            if (!response.isSuccessful) throw Exception(errorText(response))
            // Either a 202 status or a true pending flag in the body means the join awaits
            // approval; any other 2xx counts as joined.
            val isPending = response.code() == 202 ||
                (response.body()?.pending == true)
            if (isPending) Result.success(CommunityJoinOutcome.Pending)
            else Result.success(CommunityJoinOutcome.Joined)
        } catch (exception: Throwable) { Result.failure(exception) }
    }

    /**
     * Mark a channel as read up to [lastId].
     */
    suspend fun kanalGelesen(channelId: Int, lastId: Int): Result<Unit> = try {
        val response = authedCommunityCall {
            communityApi.markChannelRead(channelId, mapOf("last_id" to lastId))
        }
        // Failures keep the HTTP status code so callers can tell cases apart.
        if (response.isSuccessful) Result.success(Unit)
        else Result.failure(HttpFehler(response.code(), errorText(response)))
    } catch (e: Throwable) { Result.failure(e) }

    /**
     * Lift an active community timeout.
     */
    suspend fun liftCommunityTimeout(communityId: Int, userId: Int): Result<Unit> =
        try {
            val response = authedCommunityCall {
                communityApi.liftCommunityTimeout(communityId, userId)
            }
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception(errorText(response)))
        } catch (exception: Throwable) {
            Result.failure(exception)
        }

}
