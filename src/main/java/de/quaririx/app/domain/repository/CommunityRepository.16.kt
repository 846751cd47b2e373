package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityPoll
import de.quaririx.app.data.model.CommunityPollVoteRequest
import de.quaririx.app.data.model.UpdateMemberRoleRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
) {
    suspend fun updateCommunityAutomod(communityId: Int, automod: CommunityAutomod): Result<CommunityAutomod> = runCatching {
        // require throws inside runCatching, so an unknown level becomes a failed Result before
        // any request.
        require(automod.level in listOf("off", "mild", "strict")) { AppTexte.s(R.string.communityrepo_unknown_level) }
        val response = authedCommunityCall { communityApi.updateCommunityAutomod(communityId, automod) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // With no body or no automod in it, the submitted settings are returned as the result.
        response.body()?.automod ?: automod
    }

    suspend fun updateCommunityMemberRole(communityId: Int, userId: Int, role: String): Result<String> = runCatching {
        // Roles outside this list, including other casing, fail the same way.
        require(role in listOf("admin", "mod", "vip", "member", "restricted")) { AppTexte.s(R.string.communityrepo_unknown_role, role) }
        val response = authedCommunityCall {
            communityApi.updateCommunityMemberRole(communityId, userId, UpdateMemberRoleRequest(role))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Falls back to the requested role when the body carries none.
        response.body()?.role ?: role
    }

    // Lädt eine Bilddatei in einen Channel und postet sie als Nachricht.
    suspend fun uploadImage(channelId: Int, part: MultipartBody.Part): Result<ChannelMessage> = runCatching {
        val response = authedCommunityCall { communityApi.uploadChannelFile(channelId, part) }
        if (!response.isSuccessful) throw schreibFehler(response)
        val body = response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_upload))
        // Ohne eine nutzbare Adresse kann der Post keinen Inhalt tragen.
        val path = body.url.takeIf { it.isNotBlank() } ?: body.path.takeIf { it.isNotBlank() } ?: throw Exception(AppTexte.s(R.string.communityrepo_upload_url_missing))
        // Ohne Miniatur dient das Vollbild als Vorschau.
        val preview = body.thumb.takeIf { it.isNotBlank() } ?: path
        // getOrThrow rethrows a failed send, so runCatching reports it as this call's failure.
        sendMessage(channelId, path, "image", path, preview).getOrThrow()
    }

    // Gibt die Stimme für die gewählten Optionen einer Umfrage ab.
    suspend fun voteCommunityPoll(pollId: Long, optionIds: List<Long>): Result<CommunityPoll?> = runCatching {
        // An empty selection fails before any request.
        require(optionIds.isNotEmpty()) { AppTexte.s(R.string.communityrepo_no_selection) }
        val response = authedCommunityCall {
            communityApi.voteCommunityPoll(pollId, CommunityPollVoteRequest(optionIds))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Unlike the calls above, a missing body gives a successful null.
        response.body()?.poll
    }

}
