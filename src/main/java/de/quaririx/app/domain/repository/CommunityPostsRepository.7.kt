package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpChild
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpLong
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.model.cpStrings
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import javax.inject.Singleton

// This file shows part 6 of 9 of the CommunityPostsRepository class. It covers the
// likers, story-seen, member profile, single post, report and reports operations.
// Members used here that are declared in other parts:
//   private fun json(vararg pairs: Pair<String, Any?>): JsonObject
//   private suspend fun obj(function: suspend () -> Response<JsonElement>): JsonObject
@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val streamApi: StreamApiService,
) {
    /** Liste der Liker eines Posts. */
    suspend fun likers(postId: Long): List<CpUser> {
        val o = obj { api.likers(postId) }
        // Non-object entries and entries whose parsing throws or returns null are skipped, so one
        // bad entry never fails the whole list.
        return o.cpArr("likers", "users").mapNotNull { it.cpObj()?.runCatching { CpUser.from(this) }?.getOrNull() }
    }

    /** "Gesehen" einer Story markieren (best effort, Fehler ignorieren). */
    suspend fun markStorySeen(storyId: Int) { runCatching { streamApi.markStorySeen(storyId) } }

    /** Profil + dessen Beiträge eines Mitglieds. */
    suspend fun memberProfile(communityId: Int, username: String, tab: String): CpProfile {
        val o = obj { api.memberPosts(communityId, username, tab) }
        val u = o.cpChild("user")
        // If "user" cannot be parsed, the profile still shows the requested username.
        val user = CpUser.from(u) ?: CpUser(username = username)
        return CpProfile(
            user = user,
            postsCount = u.cpInt("posts_count") ?: 0,
            followersCount = u.cpInt("followers_count") ?: 0,
            followingCount = u.cpInt("following_count") ?: 0,
            bio = u.cpStr("bio"),
            posts = CpPost.listFrom(o.cpArr("items", "posts")),
        )
    }

    /** Einen einzelnen Beitrag per ID laden. */
    suspend fun post(postId: Long): CpPost? =
        CpPost.from(obj { api.getPost(postId) }.cpChild("post"))

    /** Einen Beitrag melden. */
    suspend fun report(postId: Long, reason: String, details: String?) {
        // Blank details are sent as null.
        obj { api.report(postId, json("reason" to reason, "details" to details?.takeIf { it.isNotBlank() })) }
    }

    /** Gemeldete Beiträge einer Gemeinschaft. */
    suspend fun reports(communityId: Int): List<CpReport> {
        val o = obj { api.reports(communityId) }
        return o.cpArr("reports").mapNotNull { el ->
            el.cpObj()?.runCatching {
                // An entry without post_id yields null and is dropped by mapNotNull.
                val postId = cpLong("post_id") ?: return@runCatching null
                val reasons: List<String> = run {
                    val r = get("reasons")
                    when {
                        r == null || r.isJsonNull -> emptyList()
                        r.isJsonArray -> cpStrings(r.asJsonArray)
                        // The server may send reasons as one comma-separated string, so it is
                        // split, trimmed and stripped of empty parts. For example, "spam, , abuse"
                        // becomes ["spam", "abuse"].
                        r.isJsonPrimitive -> r.asString.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                        else -> emptyList()
                    }
                }
                // Takes the author from a nested object first, then from a flat string, and uses
                // an empty string if neither is present.
                val auth = cpChild("author")?.cpStr("username", "display_name") ?: cpStr("author") ?: ""
                // A missing count is read as one report.
                CpReport(
                    postId = postId,
                    reports = cpInt("reports", "count") ?: 1,
                    reasons = reasons,
                    caption = cpStr("caption") ?: "",
                    author = auth,
                )
            }?.getOrNull()
        }
    }
}
