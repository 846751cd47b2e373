package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpStoriesUser
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.data.model.Story
import de.quaririx.app.data.model.cpAbsoluteUrl
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.remote.CommunityPostsApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val chatRepository: ChatRepository,
) {
    /**
     * Community-Posts-Link als DM senden:
     *   Modus A (user.id > 0):  user_id = user.id
     *   Modus B (nur Username): auflösen via [ChatRepository.resolveUserId]
     * Das Vorschaubild reist als EIN Bild-Anhang mit meta
     * {kind:"<art>_share",art,id,link}; ohne Bild wird ohne Anhang gesendet.
     * Throws on any failure.
     */
    @Throws(CpApiException::class)
    suspend fun sendShareDm(
        user: CpUser,
        text: String,
        imageUrl: String?,
        art: String,
        id: String?,
        link: String?,
        mkId: () -> String,
    ) {
        // Ids of 0 or below count as unknown, so the username is resolved; a failed lookup
        // surfaces as a network error.
        val uid =
            if (user.id > 0) user.id
            else chatRepository.resolveUserId(user.username).getOrElse { throw networkError(it) }
        val attachments =
            if (!imageUrl.isNullOrBlank()) {
                // id and link may be null in meta.
                val meta = mapOf(
                    "kind" to "${art}_share",
                    "art" to art,
                    "id" to id,
                    "link" to link,
                )
                listOf(SendDMAttachmentRequest(kind = "image", url = imageUrl, meta = meta))
            } else emptyList()
        val resp = try {
            authed {
                api.sendMessage(
                    SendDMRequest(
                        userId = uid,
                        content = text,
                        attachments = attachments,
                        idempotencyKey = mkId(),
                    ),
                )
            }
        } catch (e: Exception) {
            throw networkError(e)
        }
        // Outside the try, so the exception from parseError is not wrapped again as a network
        // error.
        if (!resp.isSuccessful) throw parseError(resp)
    }

    /**
     * Null when the response carries no shares_count.
     */
    suspend fun share(postId: Long, platform: String): Int? =
        obj { api.share(postId, json("platform" to platform)) }.cpInt("shares_count")

    suspend fun stories(communityId: Int): List<CpStoriesUser> {
        val root = obj { api.stories(communityId) }
        val result = mutableListOf<CpStoriesUser>()
        root.cpArr("users").forEach { el ->
            val t = el.cpObj() ?: return@forEach
            // Each user is parsed inside runCatching, so one malformed entry is dropped instead of
            // failing the whole list.
            runCatching {
                val user = CpUser.from(t) ?: return@runCatching
                val stories = mutableListOf<Story>()
                t.cpArr("stories").forEach sInner@{ sEl ->
                    val s = sEl.cpObj() ?: return@sInner
                    // Same per story: a story without an id or a resolvable URL is skipped, and
                    // its siblings are kept.
                    runCatching {
                        val id = s.cpInt("id") ?: return@sInner
                        val url = (s.cpStr("url", "content_url")).cpAbsoluteUrl() ?: return@sInner
                        val type = s.cpStr("type") ?: "image"
                        stories += Story(
                            id = id,
                            username = user.username,
                            imageUrl = url,
                            type = if (type.equals("video", true)) "clip" else "image",
                            caption = s.cpStr("caption"),
                            createdAt = s.cpStr("created_at"),
                            avatarUrl = user.avatarUrl,
                            avatarColor = user.avatarColor,
                            seen = s.cpBool("seen") ?: false,
                        )
                    }
                }
                // Users left with no usable story are omitted entirely.
                if (stories.isEmpty()) return@runCatching
                result += CpStoriesUser(
                    user = user,
                    allSeen = t.cpBool("all_seen") ?: stories.all { it.seen },
                    stories = stories,
                )
            }
        }
        return result
    }

}
