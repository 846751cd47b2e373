package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityFeedReactionRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,

    private val tokenStore: TokenStore,
) {

    // Moderation rights per community, tagged with the account they were checked for.
    private val _moderationsRechte = MutableStateFlow<Pair<String, Map<Int, Boolean>>>("" to emptyMap())

    // Tracks when each community's rights were last checked so they are
    // re-checked at most every five minutes.
    private val moderationsRechtGeprueft = ConcurrentHashMap<Int, Long>()

    suspend fun pruefeModerationsrecht(communityId: Int) {
        // Non-positive ids send no request and leave no stamp.
        if (communityId <= 0) return
        val sessionKey = kontoAbgleichen()
        val jetzt = System.currentTimeMillis()
        // 300_000 ms is five minutes: a stamp from 299_999 ms ago still skips the check.
        moderationsRechtGeprueft[communityId]?.let { geprueftAt ->
            if (jetzt - geprueftAt < 300_000L) return
        }
        // Stamped before the request so overlapping calls for the same community inside the window
        // skip it. A failed check removes the stamp so the next call retries.
        moderationsRechtGeprueft[communityId] = jetzt

        runCatching {
            val response = authedCommunityCall { communityApi.getCommunityJson(communityId) }
            if (!response.isSuccessful) {
                // Closes the unread error body before throwing, which routes to onFailure.
                response.errorBody()?.close()
                throw Exception("HTTP ${response.code()}")
            }
            // A missing body, a missing "community" object or an absent flag all count as false.
            jsonObjectFrom(response.body(), "community")
                ?.let { bool(it, "can_moderate") } == true
        }.onSuccess { canModerate ->
            // Only apply if still the same user's session (guard against account switch race).
            _moderationsRechte.update { current ->
                if (current.first == sessionKey && tokenStore.getUsername() == sessionKey) {
                    // Adds the entry only while both the stored tag and the current username still
                    // match this call's session key. Otherwise the state stays as it was.
                    current.first to (current.second + (communityId to canModerate))
                } else current.first to current.second
            }
        }.onFailure {
            moderationsRechtGeprueft.remove(communityId)
        }
    }

    suspend fun reactToCommunityFeedItem(
        itemId: Long,
        reaction: String,
    ): Result<Unit> = runCatching {
        val response = authedCommunityCall { communityApi.reactToCommunityFeedItem(itemId, CommunityFeedReactionRequest(reaction)) }
        if (!response.isSuccessful) throw Exception(errorText(response))
    }

    suspend fun restoreCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        val response = authedCommunityCall { communityApi.restoreCommunityFeedItem(itemId, CommunityFeedModerationRequest("restore", "approved")) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Uses the body's error text if there is no item, else the localized fallback.
        response.body()?.item ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_restore_failed))
    }

}
