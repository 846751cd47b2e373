/*
 * Hands the id and body straight to api.createPost and returns the raw response, without authed's
 * 401 retry.
 */
package de.quaririx.app.domain.repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import retrofit2.Response

// Beitrag in einer Community anlegen
internal suspend fun CommunityPostsRepository.createPostResponse(communityId: Int, body: JsonObject): Response<JsonElement> {
    return api.createPost(communityId, body)
}
