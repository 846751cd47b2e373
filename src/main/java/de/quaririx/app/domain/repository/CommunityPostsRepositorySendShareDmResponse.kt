/*
 * Sends one DM through communityApi.sendDM, but only while the weiter callback still returns true.
 */
package de.quaririx.app.domain.repository

import com.google.gson.JsonElement

import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMRequest

import retrofit2.Response

internal suspend fun CommunityPostsRepository.sendShareDmResponse(weiter: () -> Boolean, userId: Int, content: String, attachments: List<SendDMAttachmentRequest>): Response<JsonElement> {
    // Under authed this check repeats before the 401 retry; since it is not an IOException,
    // networkError rethrows it unchanged.
    if (!weiter()) throw IllegalStateException("konto_gewechselt")
    return communityApi.sendDM(userId, SendDMRequest(content, attachments))
}
