package de.quaririx.app.domain.repository

import com.google.gson.JsonElement

import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMRequest

import retrofit2.Response

// Post als Direktnachricht an einen Nutzer senden (Text mit Link plus Anhänge)
internal suspend fun CommunityPostsRepository.sendPostToDmResponse(userId: Int, post: CpPost, attachments: List<SendDMAttachmentRequest>): Response<JsonElement> {
    // Sends the text from dmShareText: the author handle, the shortened caption, then the share
    // URL on its own line.
    return communityApi.sendDM(userId, SendDMRequest(post.dmShareText(), attachments))
}
