package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val streamApi: StreamApiService,          // public user search
    private val chatRepository: ChatRepository,       // username -> user_id for DM sharing
) {
    // ── repost (toggle) ──────────────────────────────────────────
    /** Reposts or un-reposts the post at [postId] with the given [communityId].
     *  Returns the new (reposted, repostsCount) as reported by the server. */
    suspend fun repost(postId: Long, communityId: Int): Pair<Boolean?, Int?> {
        val obj = obj { api.repost(postId, json("community_id" to communityId)) }
        return cpBool(obj, "reposted") to cpInt(obj, "reposts_count")
    }

    // ── reports ────────────────────────────────────────────────────
    /** Resolves the report on [postId] in [communityId]: action "remove" when [remove]
     *  is set, otherwise "dismiss". */
    suspend fun resolveReport(communityId: Int, postId: Long, remove: Boolean) {
        obj { api.resolveReport(communityId, postId, json("action" to if (remove) "remove" else "dismiss")) }
    }

    // ── saved ────────────────────────────────────────────────────
    suspend fun saved(): List<CpPost> {
        val o = obj { api.saved() }
        return CpPost.listFrom(o.cpArr("items", "posts"))
    }

    // ── user search ──────────────────────────────────────────────
    /** Searches users through the public user-search route and drops results
     *  without a username. */
    suspend fun searchUsers(query: String): List<CpUser> {
        // A null result from streamCall gives an empty list instead of an error.
        val resp = streamCall { streamApi.searchUsersPublic(query) } ?: return emptyList()
        // Blank usernames are dropped after mapping, since a user without a positive id can only
        // be reached by username.
        return resp.users.map {
            CpUser(
                id = it.id, username = it.username, displayName = it.displayName,
                avatarUrl = it.avatarUrl,
                isVerified = it.isVerified, isFollowing = it.isFollowing,
            )
        }.filter { it.username.isNotBlank() }
    }

    /** Shares a post with one user as a DM. When the recipient has no numeric id it is
     *  resolved from the username; the post's first image, if any, is sent as an image
     *  attachment tagged as a post share. Throws on failure. */
    suspend fun sendPostToDm(recipient: CpUser, post: CpPost) {
        // A positive id is used as is; zero or a negative id is treated as unknown and looked up
        // by username, and a failed lookup is rethrown as a network error before anything is sent.
        val recipientId = when {
            recipient.id > 0 -> recipient.id
            else -> chatRepository.resolveUserId(recipient.username)
                .getOrElse { throw networkError(it) }
        }
        val imageUrl = post.firstImageUrl
        // Posts without an image send no attachment; the message still carries the post link.
        val attachments = if (imageUrl != null) listOf(
            SendDMAttachmentRequest(
                type = "image",
                imageUrl = imageUrl,
                data = mapOf("kind" to "post_share", "post_id" to post.postId),
            )
        ) else emptyList()
        // Exceptions thrown by the call become network errors, while an HTTP error response comes
        // back normally and is checked below.
        val resp = try {
            authed {
                streamApi.sendDirectMessage(
                    recipientId,
                    SendDMRequest(
                        content = "quaririx://post/${post.communityId}/${post.postId}",
                        attachments = attachments,
                    ),
                )
            }
        } catch (e: Exception) { throw networkError(e) }
        // An unsuccessful response is turned into a parse error, so callers see a failure in both
        // cases.
        if (!resp.isSuccessful) throw parseError(resp)
    }

}
