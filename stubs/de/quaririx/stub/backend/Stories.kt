/*
 * Part of the backend stand-in (BackendStandIn.kt): stories. A photo or MP4 upload, visible for 24
 * hours to everyone not blocked either way, and who has seen it; the uploaded file is served at its
 * content_url. Also the stories of a community's members, and the own profile story (api/me/story),
 * counted from the stand-in's accounts.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate

/** A story: visible to everyone not blocked either way for 24 hours; who has seen it. */
class Story(val id: Int, val owner: Account, val type: String, val caption: String?, val bytes: ByteArray) {
    val createdAt: java.time.Instant = java.time.Instant.now()
    val viewers: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}


class Stories(backend: BackendStandIn) : Area(backend) {

    private val nextStory = AtomicInteger(1)
    val stories = java.util.concurrent.CopyOnWriteArrayList<Story>()

    /** Stories of the last 24 hours the caller may see (none across a block), oldest first. */
    private fun liveStories(caller: Account): List<Story> {
        val since = java.time.Instant.now().minus(java.time.Duration.ofHours(24))
        return stories.filter { it.createdAt.isAfter(since) && it.owner.id !in caller.blocked && caller.id !in it.owner.blocked }
    }

    private fun story(st: Story, caller: Account) = mapOf(
        "id" to st.id, "username" to st.owner.username, "story_type" to st.type, "caption" to st.caption,
        "content_url" to "/media/stories/${st.id}.${if (st.type == "clip") "mp4" else "jpg"}",
        "created_at" to st.createdAt.toString(), "seen" to (caller.id in st.viewers),
    )

    /** Takes a photo (JPEG/PNG) or an MP4 as a story; anything else is refused. */
    private fun uploadStory(caller: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> {
        val parts = multipart(ex, raw)
        val file = parts["file"]
        val image = file != null && file.size > 8 &&
            ((file[0] == 0xFF.toByte() && file[1] == 0xD8.toByte()) || String(file, 1, 3, Charsets.ISO_8859_1) == "PNG")
        val video = file != null && file.size > 12 && String(file, 4, 4, Charsets.ISO_8859_1) == "ftyp"
        val caption = parts["caption"]?.toString(Charsets.UTF_8)?.trim()?.takeIf { it.isNotEmpty() }
        when {
            caller.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können keine Storys posten")
            !image && !video -> return 400 to mapOf("ok" to false, "error" to "Nur Fotos (JPEG, PNG) oder Videos (MP4)")
            file!!.size > 50 * 1024 * 1024 -> return 413 to mapOf("ok" to false, "error" to "Datei zu groß")
            caption != null && caption.length > 200 -> return 400 to mapOf("ok" to false, "error" to "Text zu lang")
        }
        val st = Story(nextStory.getAndIncrement(), caller, if (video) "clip" else "image", caption, file)
        stories += st
        return 201 to mapOf("ok" to true, "id" to st.id, "url" to story(st, caller)["content_url"], "story_type" to st.type)
    }

    /** The own profile story: who one is and what one has done here, counted from the accounts. */
    private fun profileStory(me: Account): Map<String, Any?> = mapOf(
        "ok" to true,
        "user" to mapOf("id" to me.id, "username" to me.username, "display_name" to (me.profile["displayName"] ?: me.username)),
        "stats" to mapOf(
            "followers" to accounts.values.count { me.id in it.following }, "following" to me.following.size,
        ),
        "generated_at" to java.time.Instant.now().toString(),
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/stories" -> caller?.let { me ->
                200 to mapOf("stories" to liveStories(me).map { story(it, me) })
            } ?: unauthorized(ex)
            "POST /api/stories/upload" -> caller?.let { uploadStory(it, ex, raw) } ?: unauthorized(ex)
            "GET /api/me/story" -> caller?.let { me -> 200 to profileStory(me) } ?: unauthorized(ex)
            else -> {
                Regex("GET /media/stories/(\\d+)\\.(jpg|mp4)").matchEntire("$method $path")?.let { m ->
                    val since = java.time.Instant.now().minus(java.time.Duration.ofHours(24))
                    val st = stories.firstOrNull { it.id == m.groupValues[1].toInt() && it.createdAt.isAfter(since) }
                        ?: return 404 to mapOf("error" to "Story nicht gefunden")
                    val png = String(st.bytes, 1, 3, Charsets.ISO_8859_1) == "PNG"
                    return 200 to FileAnswer(if (st.type == "clip") "video/mp4" else if (png) "image/png" else "image/jpeg", st.bytes)
                }
                Regex("GET /api/communities/(\\d+)/stories").matchEntire("$method $path")?.let { m ->
                    val me = caller ?: return unauthorized(ex)
                    val community = backend.communities.communities[m.groupValues[1].toInt()]
                        ?: return 404 to mapOf("error" to "Community nicht gefunden")
                    val byOwner = liveStories(me).filter { it.owner.id in community.members }.groupBy { it.owner }
                    return 200 to mapOf("users" to byOwner.map { (owner, list) ->
                        mapOf("id" to owner.id, "username" to owner.username, "all_seen" to list.all { me.id in it.viewers },
                            "stories" to list.map { st -> story(st, me).let { it + ("url" to it["content_url"]) + ("type" to if (st.type == "clip") "video" else "image") } })
                    })
                }
                Regex("POST /api/stories/(\\d+)/view").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val story = liveStories(me).firstOrNull { s -> s.id == it.groupValues[1].toInt() }
                        ?: return 404 to mapOf("error" to "Story nicht gefunden")
                    story.viewers += me.id
                    return 200 to emptyMap<String, Any>()
                }
                null
            }
        }
    }
}
