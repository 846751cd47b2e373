/*
 * Part of the backend stand-in (BackendStandIn.kt): community posts and reels
 * (data/remote/CommunityPostsApiService.kt). Members post text (with the asset ids of media uploaded
 * through Media.kt, which each post then carries as its media) under the community's post policy; posts are liked, bookmarked, commented, viewed,
 * shared, reposted, hidden and reported, and the owner sees insights and the report queue. The
 * community's stories are Stories.kt's.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class CommunityPosts(backend: BackendStandIn) : Area(backend) {

    class Post(val id: Long, val communityId: Int, val author: Account, @Volatile var content: String,
        val assetIds: List<String>, val visibility: String, val ageRating: String, val createdAt: Instant = Instant.now()) {
        val likes: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val bookmarks: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val reposts: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val hiddenFor: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val views: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        @Volatile var shares = 0
        val comments: MutableList<Comment> = CopyOnWriteArrayList()
        /** Reports by reporter id: reason. */
        val reports: MutableMap<Int, String> = ConcurrentHashMap()
    }
    class Comment(val id: Long, val author: Account, val content: String, val replyTo: Long?, val createdAt: Instant = Instant.now()) {
        val likes: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    private val nextPost = AtomicLong(1)
    val posts = ConcurrentHashMap<Long, Post>()

    private fun community(id: Int) = backend.communities.communities[id]
    private fun isMod(c: Community, a: Account) = c.members[a.id] in setOf("owner", "admin", "mod", "moderator")
    private fun user(a: Account, me: Account) = mapOf("id" to a.id, "username" to a.username,
        "display_name" to (a.profile["displayName"] ?: a.username), "is_self" to (a === me), "is_following" to (a.id in me.following))

    /** Members-only posts are seen by members; hidden ones not by who hid them. */
    private fun visible(p: Post, me: Account): Boolean {
        val c = community(p.communityId) ?: return false
        return me.id !in p.hiddenFor && (p.visibility == "public" || me.id in c.members || p.author === me)
    }

    private fun post(p: Post, me: Account): Map<String, Any?> {
        val c = community(p.communityId)
        return mapOf(
            "post_id" to p.id, "type" to "post", "community_id" to p.communityId, "visibility" to p.visibility,
            "age_rating" to p.ageRating, "content" to p.content, "created_at" to p.createdAt.toString(),
            "hashtags" to Regex("#(\\w+)").findAll(p.content).map { it.groupValues[1] }.toList(),
            "mentions" to Regex("@(\\w+)").findAll(p.content).map { it.groupValues[1] }.toList(),
            "asset_ids" to p.assetIds,
            // The post's uploaded files (Media.kt's uploads), served back under /media/files/.
            "media" to files(p).map { mapOf("type" to it.kind, "url" to it.url) },
            "likes_count" to p.likes.size, "comments_count" to p.comments.size, "shares_count" to p.shares,
            "reposts_count" to p.reposts.size, "views_count" to p.views.size,
            "viewer" to mapOf("liked" to (me.id in p.likes), "bookmarked" to (me.id in p.bookmarks), "reposted" to (me.id in p.reposts)),
            "author" to user(p.author, me),
            "can_edit" to (p.author === me), "can_delete" to (p.author === me || (c != null && isMod(c, me))),
            "can_boost" to false,
        )
    }

    private fun files(p: Post) = p.assetIds.mapNotNull { backend.media.assets[it]?.file }

    private fun comment(k: Comment, p: Post, me: Account): Map<String, Any?> = mapOf(
        "id" to k.id, "content" to k.content, "created_at" to k.createdAt.toString(), "author" to user(k.author, me),
        "likes_count" to k.likes.size, "viewer" to mapOf("liked" to (me.id in k.likes)),
        "can_delete" to (k.author === me || p.author === me),
        "replies" to p.comments.filter { it.replyTo == k.id }.map { comment(it, p, me) },
    )

    private fun page(list: List<Post>, me: Account, q: Map<String, String>, extra: Map<String, Any?> = emptyMap()): Pair<Int, Any> {
        val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 12
        val cursor = q["cursor"]?.toLongOrNull() ?: Long.MAX_VALUE
        val rest = list.filter { it.id < cursor && visible(it, me) }.sortedByDescending { it.id }
        val items = rest.take(limit)
        val more = rest.size > limit
        return 200 to mapOf("items" to items.map { post(it, me) }, "has_more" to more,
            "next_cursor" to if (more) items.last().id.toString() else null) + extra
    }

    private fun create(c: Community, me: Account, json: JsonObject): Pair<Int, Any> {
        val content = json.str("content")?.trim().orEmpty()
        val assets = json.getAsJsonArray("asset_ids")?.map { it.asString }.orEmpty()
        val visibility = json.str("visibility") ?: "public"
        when {
            me.id !in c.members -> return 403 to mapOf("code" to "not_member", "error" to "Nur Mitglieder können posten")
            c.postPolicy == "mods" && !isMod(c, me) -> return 403 to mapOf("code" to "post_policy", "error" to "Hier posten nur Moderatoren")
            c.timeouts[me.id]?.isAfter(Instant.now()) == true -> return 403 to mapOf("code" to "timeout", "error" to "Du bist stummgeschaltet")
            content.isEmpty() && assets.isEmpty() -> return 400 to mapOf("code" to "empty", "error" to "Schreib etwas oder wähle ein Bild")
            content.length > 2200 -> return 400 to mapOf("code" to "too_long", "error" to "Text zu lang")
            visibility !in setOf("public", "members", "followers") -> return 400 to mapOf("code" to "visibility", "error" to "Unbekannte Sichtbarkeit")
        }
        val p = Post(nextPost.getAndIncrement(), c.id, me, content, assets, visibility, json.str("age_rating") ?: "0")
        posts[p.id] = p
        return 200 to mapOf("ok" to true, "post" to post(p, me))
    }

    private fun insights(c: Community, me: Account): Pair<Int, Any> {
        if (!isMod(c, me)) return 403 to mapOf("error" to "Nur für Moderatoren")
        val own = posts.values.filter { it.communityId == c.id }
        val days = (6 downTo 0).map { Instant.now().atZone(ZoneOffset.UTC).toLocalDate().minusDays(it.toLong()) }
        return 200 to mapOf(
            "views" to own.sumOf { it.views.size }, "reach" to own.flatMap { it.views }.distinct().size, "posts" to own.size,
            "likes" to own.sumOf { it.likes.size }, "comments" to own.sumOf { it.comments.size }, "shares" to own.sumOf { it.shares },
            // Views aren't dated here: a post's views count on the day it was made.
            "daily" to days.map { d -> mapOf("day" to d.toString(), "views" to own.filter { it.createdAt.atZone(ZoneOffset.UTC).toLocalDate() == d }.sumOf { it.views.size }) },
            "top_posts" to own.sortedByDescending { it.views.size + it.likes.size }.take(5).map {
                mapOf("post_id" to it.id, "caption" to it.content, "views" to it.views.size)
            },
        )
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        val q = query(ex)
        Regex("/api/communities/(\\d+)/(posts|posts/insights|posts/reports|suggestions|members/([^/]+)/posts|posts/reports/(\\d+)/resolve)").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val cm = community(m.groupValues[1].toInt()) ?: return 404 to mapOf("error" to "Community nicht gefunden")
            val own = posts.values.filter { it.communityId == cm.id }
            return when ("$method ${m.groupValues[2].replace(Regex("members/[^/]+/"), "members/_/").replace(Regex("reports/\\d+/"), "reports/_/")}") {
                "GET posts" -> page(own.filter { q["filter"] != "following" || it.author.id in me.following }
                    // Reels are the posts with a video among their uploaded files.
                    .filter { q["filter"] != "video" || files(it).any { f -> f.kind == "video" } }, me, q,
                    mapOf("can_post" to (me.id in cm.members && (cm.postPolicy != "mods" || isMod(cm, me))), "post_policy" to cm.postPolicy))
                "POST posts" -> create(cm, me, json)
                "GET posts/insights" -> insights(cm, me)
                "GET suggestions" -> 200 to mapOf(
                    "people" to cm.members.keys.mapNotNull { account(it) }
                        .filter { it !== me && it.id !in me.following && it.id !in me.blocked }.sortedBy { it.username }
                        .map { user(it, me) + ("reason" to "Mitglied in ${cm.name}") },
                    "communities" to backend.communities.communities.values.filter { it.id != cm.id && me.id !in it.members && it.isPublic }
                        .map { o -> mapOf("id" to o.id, "name" to o.name, "member_count" to o.members.size,
                            "shared_members" to o.members.keys.count { it in cm.members }) },
                )
                "GET members/_/posts" -> {
                    val u = named(m.groupValues[3]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    val list = own.filter { it.author === u && (q["tab"] != "reposts" || false) } +
                        if (q["tab"] == "reposts") own.filter { u.id in it.reposts } else emptyList()
                    page(list, me, q, mapOf("user" to user(u, me) + mapOf("posts_count" to own.count { it.author === u },
                        "followers_count" to accounts.values.count { u.id in it.following }, "following_count" to u.following.size,
                        "bio" to u.profile["bio"])))
                }
                "GET posts/reports" -> if (!isMod(cm, me)) 403 to mapOf("error" to "Nur für Moderatoren") else
                    200 to mapOf("reports" to own.filter { it.reports.isNotEmpty() }.map {
                        mapOf("post_id" to it.id, "reasons" to it.reports.values.distinct(), "reports" to it.reports.size,
                            "caption" to it.content, "author" to user(it.author, me))
                    })
                "POST posts/reports/_/resolve" -> {
                    if (!isMod(cm, me)) return 403 to mapOf("error" to "Nur für Moderatoren")
                    val p = own.firstOrNull { it.id == m.groupValues[4].toLong() } ?: return 404 to mapOf("error" to "Beitrag nicht gefunden")
                    if (json.str("action") == "remove") posts.remove(p.id) else p.reports.clear()
                    200 to mapOf("ok" to true)
                }
                else -> null
            }
        }
        if ("$method $path" == "GET /api/community-posts/saved") {
            val me = caller ?: return unauthorized(ex)
            return page(posts.values.filter { me.id in it.bookmarks }, me, q)
        }
        val m = Regex("/api/community-posts/(\\d+)(/[a-z]+)?(/(\\d+)(/like)?)?").matchEntire(path) ?: return null
        val me = caller ?: return unauthorized(ex)
        val p = posts[m.groupValues[1].toLong()]?.takeIf { visible(it, me) } ?: return 404 to mapOf("error" to "Beitrag nicht gefunden")
        val cm = community(p.communityId)!!
        fun toggle(set: MutableSet<Int>, want: Boolean? = null): Boolean {
            val on = want ?: (me.id !in set)
            if (on) set += me.id else set -= me.id
            return on
        }
        val cid = m.groupValues[4].toLongOrNull()
        if (cid != null) {
            val k = p.comments.firstOrNull { it.id == cid } ?: return 404 to mapOf("error" to "Kommentar nicht gefunden")
            return when {
                m.groupValues[2] != "/comments" -> null
                method == "POST" && m.groupValues[5] == "/like" -> { val on = toggle(k.likes); 200 to mapOf("liked" to on, "likes_count" to k.likes.size) }
                method == "DELETE" && (k.author === me || p.author === me || isMod(cm, me)) -> {
                    p.comments.removeIf { it.id == k.id || it.replyTo == k.id }
                    200 to mapOf("ok" to true, "comments_count" to p.comments.size)
                }
                method == "DELETE" -> 403 to mapOf("error" to "Keine Berechtigung")
                else -> null
            }
        }
        return when ("$method ${m.groupValues[2]}") {
            "GET " -> 200 to mapOf("post" to post(p, me))
            "PATCH " -> if (p.author !== me) 403 to mapOf("error" to "Nur eigene Beiträge") else {
                p.content = json.str("content")?.trim().orEmpty().ifEmpty { return 400 to mapOf("error" to "Text fehlt") }
                200 to mapOf("ok" to true, "caption" to p.content, "post" to post(p, me))
            }
            "DELETE " -> if (p.author !== me && !isMod(cm, me)) 403 to mapOf("error" to "Keine Berechtigung") else { posts.remove(p.id); 200 to mapOf("ok" to true) }
            "POST /like" -> { val on = toggle(p.likes, json.get("liked")?.takeIf { it.isJsonPrimitive }?.asBoolean); 200 to mapOf("liked" to on, "likes_count" to p.likes.size) }
            "POST /bookmark" -> { val on = toggle(p.bookmarks); 200 to mapOf("bookmarked" to on) }
            "POST /repost" -> when {
                p.author === me -> 400 to mapOf("code" to "own_post", "error" to "Eigene Beiträge kannst du nicht reposten")
                p.visibility != "public" -> 403 to mapOf("code" to "not_public", "error" to "Nur öffentliche Beiträge")
                else -> { val on = toggle(p.reposts); 200 to mapOf("reposted" to on, "reposts_count" to p.reposts.size) }
            }
            "POST /view" -> { p.views += me.id; 200 to mapOf("views_count" to p.views.size) }
            "POST /share" -> { p.shares++; 200 to mapOf("shares_count" to p.shares) }
            "POST /hide" -> { p.hiddenFor += me.id; 200 to mapOf("ok" to true) }
            "POST /report" -> {
                val reason = json.str("reason") ?: return 400 to mapOf("error" to "Grund fehlt")
                if (p.author === me) return 400 to mapOf("error" to "Eigene Beiträge kannst du nicht melden")
                p.reports[me.id] = reason
                200 to mapOf("ok" to true)
            }
            "GET /comments" -> 200 to mapOf("comments" to p.comments.filter { it.replyTo == null }.map { comment(it, p, me) }, "total" to p.comments.size)
            "POST /comments" -> {
                val text = json.str("content")?.trim().orEmpty()
                if (text.isEmpty()) return 400 to mapOf("error" to "Kommentar ist leer")
                if (me.id !in cm.members) return 403 to mapOf("error" to "Nur Mitglieder kommentieren")
                val replyTo = json.get("reply_to_id")?.takeIf { it.isJsonPrimitive }?.asLong
                if (replyTo != null && p.comments.none { it.id == replyTo }) return 404 to mapOf("error" to "Kommentar nicht gefunden")
                val k = Comment(nextPost.getAndIncrement(), me, text, replyTo)
                p.comments += k
                200 to mapOf("comment" to comment(k, p, me), "comments_count" to p.comments.size)
            }
            "GET /likers" -> 200 to mapOf("likers" to p.likes.mapNotNull { account(it) }.map { user(it, me) })
            else -> null
        }
    }
}
