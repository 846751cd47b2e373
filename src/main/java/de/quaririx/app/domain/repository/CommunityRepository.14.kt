package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityEventRsvpRequest
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedManageMutationRequest
import de.quaririx.app.data.model.CommunityProgressionProfile
import de.quaririx.app.data.model.CommunityTitleSelectRequest
import de.quaririx.app.data.model.SendMessageRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(private val communityApi: CommunityApiService) {

    /**
     * runCatching turns the require check and every thrown exception, including cancellation, into
     * a failed Result instead of throwing to the caller.
     */
    suspend fun rsvpCommunityEvent(eventId: Long, status: String): Result<Unit> = runCatching {
            // Only these RSVP states are accepted by the server
            require(listOf("going", "maybe", "declined").contains(status)) { AppTexte.s(R.string.communityrepo_invalid_rsvp, status) }
            val response = authedCommunityCall { communityApi.rsvpCommunityEvent(eventId, CommunityEventRsvpRequest(status)) }
            // Any unsuccessful status becomes a failure; on success the body is ignored.
            if (!response.isSuccessful) throw Exception(errorText(response))
        }

    suspend fun saveManagedCommunityFeedItem(communityId: Int, itemId: Long?, title: String, content: String, visibility: String, category: String, linkUrl: String?, imageUrl: String?, sortOrder: Int): Result<CommunityFeedItem> = runCatching {
            // A blank title, link or image is sent as null, but blank content is passed through
            // unchanged.
            val request = CommunityFeedManageMutationRequest(
                title = title.takeIf { !it.isBlank() },
                content = content,
                visibility = visibility,
                category = category,
                linkUrl = linkUrl?.takeIf { !it.isBlank() },
                imageUrl = imageUrl?.takeIf { !it.isBlank() },
                sortOrder = sortOrder,
                // Anything that is not public is restricted to members
                membersOnly = visibility != "public"
            )
            val response = authedCommunityCall {
                // Without an item id a new feed item is created, otherwise the existing one is updated
                if (itemId == null) communityApi.createManagedCommunityFeedItem(communityId, request)
                else communityApi.updateManagedCommunityFeedItem(communityId, itemId, request)
            }
            if (!response.isSuccessful) throw Exception(errorText(response))
            // A successful status without an item still fails. The server's own error text is used
            // when present, otherwise the generic save message.
            response.body()?.item ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_save_failed))
        }

    suspend fun selectCommunityTitle(communityId: Int, title: String): Result<CommunityProgressionProfile> = runCatching {
            val response = authedCommunityCall { communityApi.selectCommunityTitle(communityId, CommunityTitleSelectRequest(title)) }
            if (!response.isSuccessful) throw Exception(errorText(response))
            // A successful reply without viewerProfile is treated as a failure, using the body's
            // error text when present.
            response.body()?.viewerProfile ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_title_activate_failed))
        }

    suspend fun sendMessage(channelId: Int, content: String, mediaPath: String, fileName: String, mediaType: String): Result<ChannelMessage> = runCatching {
            val request = SendMessageRequest(channelId, content, mediaPath, fileName, mediaType)
            val response = authedCommunityCall { communityApi.sendMessage(channelId, request) }
            if (!response.isSuccessful) throw schreibFehler(response)
            // An empty or unparseable body becomes a failure instead of a null message.
            parseSentMessage(response.body()) ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        }

}
