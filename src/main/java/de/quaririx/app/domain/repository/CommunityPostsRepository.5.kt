package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpFeedPage
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.cpAbsoluteUrl
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpChild
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val streamApi: StreamApiService,
    private val chatRepository: ChatRepository
) {
    /** Accounts that can be picked as direct-message recipients. */
    suspend fun dmRecipients(): List<CpUser> {
        // Preferred: conversations from the community posts API.
        val fromApi = runCatching {
            // Any failure in the call or in parsing yields null here, which sends control to the
            // chat fallback.
            val o = obj { api.dmConversations() }
            // Either "conversations" or "items" is accepted as the array key.
            o.cpArr("conversations", "items").mapNotNull { el ->
                val c = el.cpObj() ?: return@mapNotNull null
                // Each item is parsed in its own runCatching, so one malformed conversation is
                // dropped instead of discarding the whole list.
                runCatching {
                    // A nested "partner" or "user" object wins; otherwise flat fields are read,
                    // and id becomes 0 when no id key exists.
                    CpUser.from(c.cpChild("partner", "user"))
                        ?: c.cpStr("username", "partner_username")?.let { u ->
                            CpUser(
                                id = c.cpInt("partner_id", "user_id", "id") ?: 0,
                                username = u,
                                displayName = c.cpStr("display_name"),
                                avatarUrl = (c.cpStr("avatar_url", "partner_avatar_url")).cpAbsoluteUrl(),
                                avatarColor = c.cpStr("avatar_color", "partner_avatar_color"),
                            )
                        }
                }.getOrNull()
            }
        }.getOrNull()
        // An empty result also falls back, so an empty conversation list still reaches chat
        // partners, whose blank usernames are then filtered out.
        if (!fromApi.isNullOrEmpty()) return fromApi

        // Fallback: existing chat conversations.
        return chatRepository.getConversations().getOrNull().orEmpty().map { conv ->
            CpUser(
                id = conv.partnerId,
                username = conv.partnerUsername,
                avatarUrl = conv.partnerAvatarUrl.cpAbsoluteUrl(),
                avatarColor = conv.partnerAvatarColor,
            )
        }.filter { it.username.isNotBlank() }
    }

    /** Edits a post; returns the updated caption when present, otherwise the submitted content. */
    suspend fun editPost(postId: Long, content: String): String {
        val o = obj { api.editPost(postId, json("content" to content)) }
        // An absent caption yields the submitted content unchanged.
        return o.cpStr("caption") ?: content
    }

    // ── Community feed ─────────────────────────────────────────────────────
    /** Loads one page of a community's posts. */
    suspend fun feed(communityId: Int, filter: String, cursor: String?, limit: Int): CpFeedPage {
        val o = obj { api.getPosts(communityId, filter, limit, cursor) }
        // Missing flags default to false, so an unknown response allows neither paging nor
        // posting.
        return CpFeedPage(
            posts = de.quaririx.app.data.model.CpPost.listFrom(o.cpArr("items", "posts")),
            hasMore = o.cpBool("has_more", "hasMore") ?: false,
            nextCursor = o.cpStr("next_cursor", "nextCursor"),
            canPost = o.cpBool("can_post", "canPost") ?: false,
            postPolicy = o.cpStr("post_policy", "postPolicy"),
        )
    }

    /** Follows or unfollows a user through the stream API. */
    suspend fun follow(username: String, follow: Boolean): kotlin.Unit {
        if (follow) streamCall { streamApi.followUser(username) }
        else streamCall { streamApi.unfollowUser(username) }
    }

}
