/*
 * Picks which community API call saves a feed item and returns the raw Retrofit response, leaving
 * the status check to the caller.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CommunityFeedItemResponse
import de.quaririx.app.data.model.CommunityFeedManageMutationRequest
import retrofit2.Response

// Vorhandenes Element (positive ID) aktualisieren, sonst neu in der Community anlegen
internal suspend fun CommunityRepository.saveCommunityFeedItemResponse(
    itemId: Long?,
    communityId: Int,
    request: CommunityFeedManageMutationRequest
): Response<CommunityFeedItemResponse> =
    if (itemId != null && itemId > 0L)
        /**
         * A null, zero or negative ID falls through to creation.
         */
        communityApi.updateCommunityFeedItem(itemId, request)
    else
        communityApi.createManagedCommunityFeedItem(communityId, request)
