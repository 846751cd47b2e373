/*
 * Refreshes the view model's shop item list for a room owner by resolving the username to a user
 * id through the public profile, then fetching that user's shop items. The list is cleared before
 * loading, so a blank or internal username, a missing id, a failed response or an exception each
 * leave it empty.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log

internal class ShopForRoomLoader(
    private val roomUsername: String,
    private val model: StreamFeedViewModel,
) {
    suspend fun invokeSuspend() {
        if (roomUsername.isBlank() || isInternalPresenceIdentity(roomUsername)) {
            model._shopItems.value = emptyList()
            return
        }
        model._shopItems.value = emptyList()
        try {
            val userResp = model.api.getLegacyPublicProfile(roomUsername)
            val userId = userResp.body()?.id ?: return
            val shopResp = model.api.getUserShopItems(userId)
            if (shopResp.isSuccessful) {
                model._shopItems.value = shopResp.body()?.items.orEmpty()
                Log.d("StreamFeedVM", "Shop loaded for $roomUsername: ${model._shopItems.value.size} items")
            } else {
                model._shopItems.value = emptyList()
            }
        } catch (e: Exception) {
            model._shopItems.value = emptyList()
            Log.w("StreamFeedVM", "Shop load failed: ${e.message}")
        }
    }
}
