/*
 * Holds the watch feed's state in MutableStateFlows and fetches data through StreamApiService on
 * viewModelScope. Most calls swallow failures, so the screen keeps its previous values. The gift
 * catalog and premium status are fetched once and then cached: a later call returns early once a
 * value exists. Comment and clip loading are suspend functions that return their results directly
 * instead of publishing them to state.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.ui.components.premiumTierOf
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for the stream/watch feed screen.
 */
@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    private val _orbitUiState = MutableStateFlow(OrbitFeedUiState())

    /**
     * Set before the coroutine starts and cleared in finally, so a failed or cancelled page load
     * still allows the next attempt.
     */
    private var nextPageInFlight: Boolean = false

    private val _giftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())

    /**
     * Null means not yet known; a failed request leaves it null, so the next loadPremiumStatus
     * call tries again.
     */
    private val _isPremium = MutableStateFlow<Boolean?>(null)

    fun loadGiftCatalog() {
        // An empty catalog from a successful response also stays empty, so the next call fetches
        // again.
        if (_giftCatalog.value.isNotEmpty()) return  // already loaded
        viewModelScope.launch {
            try {
                val response = api.getGiftCatalog()
                if (response.isSuccessful) {
                    _giftCatalog.value = response.body()?.gifts ?: emptyList()
                }
            } catch (_: Exception) { }
        }
    }

    fun loadNextOrbitPage() {
        val state = _orbitUiState.value
        if (nextPageInFlight || state.isLoading || state.isRefreshing || state.endReached) return
        // A null or blank cursor requests nothing more.
        val cursor = state.nextCursor ?: return
        if (cursor.isBlank()) return
        nextPageInFlight = true
        viewModelScope.launch {
            try {
                loadOrbit(false, false)
            } finally {
                nextPageInFlight = false
            }
        }
    }

    /**
     * Returns an empty list for a non-positive id or on any error.
     */
    suspend fun loadOrbitPostComments(postId: Int): List<Map<String, String>> {
        if (postId <= 0) return emptyList()
        return try {
            val response = api.getPostComments(postId)
            if (!response.isSuccessful) return emptyList()
            (response.body()?.comments ?: emptyList()).map {
                // The premium_tier key prefers the comment's own tier and role over the author's,
                // and becomes an empty string when premiumTierOf yields null.
                mapOf(
                    "username" to it.effectiveUsername,
                    "text" to it.effectiveText,
                    "premium_tier" to (it.premiumTier ?: it.author?.premiumTier)
                        .premiumTierOf(it.premiumRole ?: it.author?.premiumRole).orEmpty()
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun loadPremiumStatus() {
        if (_isPremium.value != null) return  // already loaded
        viewModelScope.launch {
            try {
                val response = api.getPremiumStatus()
                if (response.isSuccessful) {
                    // A missing body counts as false rather than null, so no refetch follows.
                    _isPremium.value = response.body()?.premiumActive ?: false
                    Log.d("StreamFeedVM", "Premium status loaded: ${_isPremium.value}")
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Failed to load premium status: ${e.message}")
            }
        }
    }

    fun loadShopForRoom(roomUsername: String) {
        viewModelScope.launch {
            shopAccess.loadShopForRoom(roomUsername)
        }
    }

    suspend fun loadStatusMediaClips(username: String?, limit: Int): List<Clip> =
        withContext(Dispatchers.IO) {
            shopAccess.loadStatusMediaClips(username, limit)
        }
}
