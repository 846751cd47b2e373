package de.quaririx.app.domain.repository

import com.google.gson.Gson
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.data.model.ForumThemaAnlegenRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(private val communityApi: CommunityApiService, private val gson: Gson) {
    /**
     * Every exception below, including a non-success HTTP status, is returned as Result.failure
     * rather than thrown.
     */
    suspend fun forumThemaAnlegen(channelId: Int, titel: String, text: String): Result<ForumThema> = runCatching {
        val response = authedCommunityCall { communityApi.forumThemaAnlegen(channelId, ForumThemaAnlegenRequest(titel, text)) }
        if (!response.isSuccessful) throw schreibFehler(response)
        // A body without a thread object fails with the same empty-response message as the id
        // check.
        val obj = jsonObjectFrom(response.body(), "thread") ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        // An id of 0 or below counts as an empty response, so a parsed thread without a real id is
        // never returned as success.
        gson.fromJson(obj, ForumThema::class.java).takeIf { it.id > 0 } ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
    }

    suspend fun getChannels(communityId: Int): Result<List<Channel>> = runCatching {
        val response = authedCommunityCall { communityApi.getChannels(communityId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseChannels(response.body())
    }

    suspend fun getCommunities(): Result<List<Community>> = runCatching {
        val response = authedCommunityCall { communityApi.getMyCommunities() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseCommunities(response.body())
    }

    suspend fun getCommunityAutomod(communityId: Int): Result<CommunityAutomod> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityAutomod(communityId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A successful reply without automod settings yields a default CommunityAutomod instead of
        // a failure.
        response.body()?.automod ?: CommunityAutomod()
    }
}
