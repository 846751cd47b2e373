/*
 * Part of the backend stand-in (BackendStandIn.kt): media. Uploads (POST api/upload/media with its
 * X-Idempotency-Key, POST api/video/upload), drafts and publishing (a video becomes a clip, photos
 * a post, several photos one carousel post), the clips feed with likes, saves, reposts, comments,
 * edits and stitches, each clip's video (api/clip/{id}), the own library (api/me/library, api/posts),
 * the storage quota, the filter and sound lists (empty: the stand-in holds no filters or sounds,
 * nobody can create them), the shared-link posts (api/link/vorschau, api/link/beitrag). Every file
 * it receives is kept and served back under /media/files/. The editor's calls are in Editor.kt. For
 * the clips feed also the portrait clips (api/clips/hochformat: the public clips whose MP4 track
 * header is taller than wide) and, standing in for the TraX music service, the clips' TraX links
 * (trax/api/clip-links: the music a clip was published with, as its draft's payload named it).
 * Public posts are the orbit feed's creator posts (Watch.kt), with their comments
 * (api/posts/{id}/comments) and likes (api/posts/{id}/like); the planner's published plans
 * (Planer.kt) are posts too.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** One part of a multipart body, with its file name and type. */
class Part(val name: String, val filename: String?, val type: String?, val bytes: ByteArray) {
    val text: String get() = bytes.toString(Charsets.UTF_8).trim()
}

/** A file someone sent, kept as it came. */
class MediaFile(val id: String, val owner: Account, val bytes: ByteArray, val type: String) {
    val kind: String get() = if (type.startsWith("video/")) "video" else "image"
    val url: String get() = "/media/files/$id.${type.substringAfter('/').replace("jpeg", "jpg").replace("quicktime", "mov")}"
}

/** An uploaded asset, waiting for a draft and publishing. */
class Asset(val id: String, val file: MediaFile, val title: String, val description: String) {
    @Volatile var publishedAs: String? = null
    val createdAt: Instant = Instant.now()
}

class Draft(val id: String, val owner: Account, val json: JsonObject)

class MediaClip(
    val id: Int, val owner: Account, val file: MediaFile, @Volatile var title: String,
    @Volatile var description: String, @Volatile var isPublic: Boolean, @Volatile var ageRating: String,
    val assetId: String?, val stitchOf: Int? = null, val music: JsonObject? = null,
) {
    val createdAt: Instant = Instant.now()
    val likes: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val saves: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val reposts: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val comments = CopyOnWriteArrayList<Map<String, Any?>>()
    val stitches: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}

class MediaPost(
    val id: Int, val owner: Account, val title: String?, val content: String, val visibility: String,
    val files: List<MediaFile>, val assetId: String?, val link: String? = null,
) {
    val createdAt: Instant = Instant.now()
    val comments = CopyOnWriteArrayList<Map<String, Any?>>()
    val likes: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** Who was served it in the orbit feed. */
    val views: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}

class Media(backend: BackendStandIn) : Area(backend) {

    private val nextFile = AtomicInteger(1)
    private val nextClip = AtomicInteger(1)
    val files = ConcurrentHashMap<String, MediaFile>()
    val assets = ConcurrentHashMap<String, Asset>()
    private val drafts = ConcurrentHashMap<String, Draft>()
    val clips = CopyOnWriteArrayList<MediaClip>()
    val posts = CopyOnWriteArrayList<MediaPost>()
    /** Answers by (caller, idempotency key), so a retried upload is kept once. */
    private val done = ConcurrentHashMap<String, Pair<Int, Any>>()

    private val ratings = setOf("0", "12", "16", "18", "all", "13+", "16+", "18+")

    /** The type a file's first bytes show: JPEG, PNG, GIF, WebP or an MP4/QuickTime video; else null. */
    fun sniff(b: ByteArray): String? = when {
        b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
        b.size > 8 && String(b, 1, 3, Charsets.ISO_8859_1) == "PNG" -> "image/png"
        b.size > 6 && String(b, 0, 4, Charsets.ISO_8859_1) == "GIF8" -> "image/gif"
        b.size > 12 && String(b, 8, 4, Charsets.ISO_8859_1) == "WEBP" -> "image/webp"
        b.size > 12 && String(b, 4, 4, Charsets.ISO_8859_1) == "ftyp" ->
            if (String(b, 8, 2, Charsets.ISO_8859_1) == "qt") "video/quicktime" else "video/mp4"
        else -> null
    }

    fun keep(owner: Account, bytes: ByteArray, type: String): MediaFile {
        val f = MediaFile("f${nextFile.getAndIncrement()}", owner, bytes, type)
        files[f.id] = f
        return f
    }

    private fun once(caller: Account, ex: HttpExchange, answer: () -> Pair<Int, Any>): Pair<Int, Any> {
        val key = ex.requestHeaders.getFirst("X-Idempotency-Key")?.takeIf { it.isNotBlank() } ?: return answer()
        return done.computeIfAbsent("${caller.id}:$key") { answer() }
    }

    private fun visible(owner: Account, caller: Account?) =
        caller == null || (owner.id !in caller.blocked && caller.id !in owner.blocked)

    fun clipJson(c: MediaClip, caller: Account?) = mapOf(
        "id" to c.id.toString(), "assetId" to c.assetId, "title" to c.title, "description" to c.description,
        "media_type" to "video", "source_type" to "user_video", "videoUrl" to c.file.url,
        "username" to c.owner.username, "createdAt" to c.createdAt.toString(), "is_public" to c.isPublic,
        "age_rating" to c.ageRating, "likes" to c.likes.size, "commentCount" to c.comments.size,
        "repost_count" to c.reposts.size, "isLiked" to (caller?.id in c.likes), "isSaved" to (caller?.id in c.saves),
        "isReposted" to (caller?.id in c.reposts), "stitch_of" to c.stitchOf?.toString(),
        "stitches" to c.stitches.map { it.toString() },
    )

    /** The public posts of others that [caller] may see, as the orbit feed's creator posts (on "following", of those followed), with the author's picture and colour. */
    fun orbitPosts(caller: Account?, following: Boolean) = posts.filter {
        it.visibility == "public" && it.owner.id != caller?.id && visible(it.owner, caller) && (!following || caller?.following?.contains(it.owner.id) == true)
    }.sortedByDescending { it.id }.map {
        caller?.let { me -> it.views += me.id }
        mapOf("item_type" to "creator_post", "id" to "post:${it.id}", "post_id" to it.id, "username" to it.owner.username,
            "caption" to it.content, "title" to it.title, "media_urls" to it.files.map { f -> f.url }, "created_at" to it.createdAt.toString(),
            "image_url" to it.files.firstOrNull { f -> f.kind == "image" }?.url) + avatar(it.owner)
    }

    fun postJson(p: MediaPost) = mapOf(
        "id" to p.id, "content" to p.content, "title" to p.title, "visibility" to p.visibility,
        "username" to p.owner.username, "display_name" to (p.owner.profile["displayName"] ?: p.owner.username),
        "media_asset_id" to p.assetId, "media_urls" to p.files.map { it.url }, "link_url" to p.link,
        "created_at" to p.createdAt.toString(),
    )

    /** An asset not published yet, as the library lists uploads. */
    private fun assetJson(a: Asset) = mapOf(
        "id" to "asset:${a.id}", "assetId" to a.id, "title" to a.title, "description" to a.description,
        "media_type" to a.file.kind, "is_public" to false, "username" to a.file.owner.username,
        "createdAt" to a.createdAt.toString(),
    ) + (if (a.file.kind == "image") mapOf("image_url" to a.file.url) else mapOf("videoUrl" to a.file.url))

    private fun page(ex: HttpExchange, list: List<Any>, limit: Int): List<Any> {
        val q = query(ex)
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        return list.drop(offset).take(q["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: limit)
    }

    /** Public clips, newest first, optionally of one user. */
    private fun feed(ex: HttpExchange, caller: Account?, limit: Int): Pair<Int, Any> {
        val user = query(ex)["username"]?.lowercase()
        val list = clips.filter { it.isPublic && visible(it.owner, caller) && (user == null || it.owner.username.lowercase() == user) }
            .sortedByDescending { it.id }.map { clipJson(it, caller) }
        return 200 to mapOf("ok" to true, "clips" to page(ex, list, limit))
    }

    private fun uploadMedia(me: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> = once(me, ex) {
        val parts = parts(ex, raw).associateBy { it.name }
        val file = parts["file"]?.bytes
        val type = file?.let { sniff(it) }
        val rating = parts["age_rating"]?.text
        when {
            me.guest -> 403 to mapOf("error" to "Gäste können nichts hochladen")
            file == null || type == null -> 400 to mapOf("error" to "Nur Fotos oder Videos")
            rating !in ratings -> 400 to mapOf("error" to "Altersfreigabe fehlt")
            // The rights parts are checked where a call sends them (the post composer confirms them on its own).
            type.startsWith("video/") && ("owns_rights" in parts || "no_third_party" in parts) &&
                (parts["owns_rights"]?.text != "1" || parts["no_third_party"]?.text != "1") ->
                400 to mapOf("error" to "Rechte nicht bestätigt")
            else -> {
                val f = keep(me, file, type)
                val a = Asset("m${f.id.drop(1)}", f, parts["title"]?.text.orEmpty(), parts["description"]?.text.orEmpty())
                assets[a.id] = a
                201 to mapOf("asset_id" to a.id, "status" to "uploaded", "media_type" to f.kind, "processing" to false)
            }
        }
    }

    /** POST api/video/upload: a clip straight away ("video" or "file" part). */
    fun uploadClip(me: Account, parts: Map<String, Part>, stitchOf: MediaClip? = null): Pair<Int, Any> {
        val file = (parts["video"] ?: parts["file"])?.bytes
        val type = file?.let { sniff(it) }
        val rating = parts["age_rating"]?.text
        return when {
            me.guest -> 403 to mapOf("ok" to false, "error" to "Gäste können nichts hochladen")
            file == null || type?.startsWith("video/") != true -> 400 to mapOf("ok" to false, "error" to "Nur Videos (MP4)")
            rating !in ratings -> 400 to mapOf("ok" to false, "error" to "Altersfreigabe fehlt")
            else -> {
                val title = parts["title"]?.text?.takeIf { it.isNotEmpty() }
                    ?: stitchOf?.let { "Stitch zu Clip #${it.id}" } ?: "Clip"
                val c = MediaClip(nextClip.getAndIncrement(), me, keep(me, file, type), title, "",
                    parts["is_public"]?.text != "0", rating!!, null, stitchOf?.id)
                clips += c
                stitchOf?.stitches?.add(c.id)
                201 to mapOf("ok" to true, "id" to c.id, "title" to c.title, "duration" to 0)
            }
        }
    }

    private fun draft(me: Account, json: JsonObject): Pair<Int, Any> {
        val asset = json.str("assetId")?.let { assets[it] }
        if (asset == null || asset.file.owner.id != me.id) return 404 to mapOf("ok" to false, "error" to "Medium nicht gefunden")
        val id = json.str("draftId")?.takeIf { it.isNotBlank() } ?: "draft_${asset.id}"
        drafts[id] = Draft(id, me, json)
        return 200 to mapOf("ok" to true, "draftId" to id, "canPublish" to (json.str("ageRating") in ratings))
    }

    private fun publish(me: Account, json: JsonObject): Pair<Int, Any> {
        val draft = json.str("draftId")?.let { drafts[it] }?.takeIf { it.owner.id == me.id }
        val ids = (json.get("asset_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList())
            .ifEmpty { listOfNotNull(json.str("assetId") ?: draft?.json?.str("assetId")) }
        val own = ids.map { assets[it]?.takeIf { a -> a.file.owner.id == me.id } }
        val rating = json.str("ageRating") ?: draft?.json?.str("ageRating")
        when {
            draft == null -> return 404 to mapOf("ok" to false, "message" to "Entwurf nicht gefunden")
            own.isEmpty() || own.any { it == null } -> return 404 to mapOf("ok" to false, "message" to "Medium nicht gefunden")
            rating !in ratings -> return 400 to mapOf("ok" to false, "message" to "Altersfreigabe fehlt")
        }
        val list = own.filterNotNull()
        list.firstOrNull { it.publishedAs != null }?.let { return 409 to mapOf("ok" to false, "message" to "Schon veröffentlicht") }
        val visibility = json.str("visibility") ?: "public"
        val caption = json.str("caption")?.takeIf { it.isNotBlank() } ?: json.str("description").orEmpty()
        drafts.remove(draft!!.id)
        val first = list.first()
        return if (first.file.kind == "video") {
            val music = draft.json.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject?.get("music")?.takeIf { it.isJsonObject }?.asJsonObject
            val c = MediaClip(nextClip.getAndIncrement(), me, first.file, json.str("title") ?: first.title, caption,
                visibility == "public", rating!!, first.id, music = music)
            clips += c
            first.publishedAs = "clip:${c.id}"
            200 to mapOf("ok" to true, "published" to true, "status" to "published", "assetId" to first.id,
                "clipId" to c.id.toString(), "visibility" to visibility)
        } else {
            if (list.any { it.file.kind != "image" }) return 400 to mapOf("ok" to false, "message" to "Nur Bilder im Karussell")
            val p = MediaPost(nextId.getAndIncrement(), me, json.str("title"), caption, visibility, list.map { it.file }, first.id)
            posts += p
            list.forEach { it.publishedAs = "post:${p.id}" }
            200 to mapOf("ok" to true, "published" to true, "status" to "published", "assetId" to first.id,
                "postId" to p.id, "visibility" to visibility)
        }
    }

    /** The own library: uploads (clips and unpublished assets), liked, saved or reposted clips. */
    private fun library(me: Account, type: String?): List<Any> = when (type?.lowercase()) {
        "likes", "liked" -> clips.filter { me.id in it.likes && (it.isPublic || it.owner.id == me.id) }.map { clipJson(it, me) }
        "saved", "saves", "bookmarks" -> clips.filter { me.id in it.saves && (it.isPublic || it.owner.id == me.id) }.map { clipJson(it, me) }
        "repost", "reposts", "reposted" -> clips.filter { me.id in it.reposts && it.isPublic }.map { clipJson(it, me) }
        else -> clips.filter { it.owner.id == me.id }.sortedByDescending { it.createdAt }.map { clipJson(it, me) } +
            assets.values.filter { it.file.owner.id == me.id && it.publishedAs == null }.sortedByDescending { it.createdAt }.map { assetJson(it) }
    }

    /** POST toggles a like, save or repost ({"nurLike": true} only likes); DELETE takes it back. */
    private fun clipAction(me: Account, c: MediaClip, action: String, method: String, onlyAdd: Boolean): Pair<Int, Any> {
        val set = when (action) { "like" -> c.likes; "save" -> c.saves; else -> c.reposts }
        when {
            method == "DELETE" -> set -= me.id
            action == "repost" && c.owner.id == me.id -> return 400 to mapOf("ok" to false, "error" to "Eigene Clips kann man nicht reposten")
            onlyAdd -> set += me.id
            !set.add(me.id) -> set -= me.id
        }
        return 200 to mapOf("ok" to true, "clipId" to c.id.toString(), "liked" to (me.id in c.likes), "saved" to (me.id in c.saves),
            "reposted" to (me.id in c.reposts), "likes" to c.likes.size, "saves" to c.saves.size, "reposts" to c.reposts.size)
    }

    private fun editClip(me: Account, c: MediaClip, json: JsonObject): Pair<Int, Any> {
        if (c.owner.id != me.id) return 403 to mapOf("ok" to false, "error" to "Nicht dein Clip")
        json.str("age_rating")?.let { if (it !in ratings) return 400 to mapOf("ok" to false, "error" to "Altersfreigabe ungültig") else c.ageRating = it }
        json.str("title")?.let { c.title = it.trim().take(120) }
        json.str("description")?.let { c.description = it.trim().take(2200) }
        json.get("is_public")?.takeIf { it.isJsonPrimitive }?.let { c.isPublic = it.asBoolean }
        json.str("visibility")?.let { c.isPublic = it == "public" }
        return 200 to mapOf("ok" to true, "success" to true, "is_public" to c.isPublic, "clip" to clipJson(c, me))
    }

    /** Clip [id] as [caller] may see it: public or the caller's own, and its owner not blocked; null otherwise. */
    private fun visibleClip(id: Int, caller: Account?) =
        clips.firstOrNull { it.id == id && (it.isPublic || it.owner.id == caller?.id) && visible(it.owner, caller) }

    private fun clipRoute(c: Call, id: Int, rest: String): Pair<Int, Any>? {
        val (method, _, json, ex, raw, caller) = c
        val clip = visibleClip(id, caller)
        return when ("$method $rest") {
            "GET " -> clip?.let { 200 to clipJson(it, caller) } ?: (404 to mapOf("error" to "Clip nicht gefunden"))
            "GET /comments" -> clip?.let { 200 to mapOf("ok" to true, "comments" to it.comments) } ?: (404 to mapOf("error" to "Clip nicht gefunden"))
            else -> {
                val me = caller ?: return unauthorized(ex)
                clip ?: return 404 to mapOf("ok" to false, "error" to "Clip nicht gefunden")
                when ("$method $rest") {
                    "PATCH ", "PATCH /visibility" -> editClip(me, clip, json)
                    "DELETE " -> if (clip.owner.id != me.id) 403 to mapOf("ok" to false, "error" to "Nicht dein Clip")
                        else { clips.remove(clip); 200 to mapOf("ok" to true, "deleted" to true) }
                    "DELETE /comments" -> if (clip.owner.id != me.id) 403 to mapOf("ok" to false, "error" to "Nicht dein Clip")
                        else { val n = clip.comments.size; clip.comments.clear(); 200 to mapOf("ok" to true, "deleted" to n) }
                    "POST /comments" -> {
                        val text = (json.str("text") ?: json.str("comment"))?.trim().orEmpty()
                        if (text.isEmpty() || text.length > 500) 400 to mapOf("ok" to false, "error" to "Kommentar leer oder zu lang")
                        else {
                            clip.comments += mapOf("id" to clip.comments.size + 1, "username" to me.username, "text" to text,
                                "createdAt" to Instant.now().toString())
                            201 to mapOf("ok" to true)
                        }
                    }
                    "POST /stitch" -> stitch(me, clip, json, ex, raw)
                    else -> null
                }
            }
        }
    }

    /** A stitch: either an uploaded video (multipart) or an existing own clip named by clipId. */
    private fun stitch(me: Account, parent: MediaClip, json: JsonObject, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> {
        if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true) {
            return uploadClip(me, parts(ex, raw).associateBy { it.name }, stitchOf = parent)
        }
        val child = json.str("clipId")?.toIntOrNull()?.let { id -> clips.firstOrNull { it.id == id } }
            ?: return 404 to mapOf("ok" to false, "error" to "Clip nicht gefunden")
        if (child.owner.id != me.id) return 403 to mapOf("ok" to false, "error" to "Nicht dein Clip")
        if (child.id == parent.id) return 400 to mapOf("ok" to false, "error" to "Ein Clip kann sich nicht selbst stitchen")
        parent.stitches += child.id
        return 200 to mapOf("ok" to true, "clipId" to child.id.toString(), "parentId" to parent.id.toString())
    }

    /** A video's picture size from its MP4 track header (tkhd; width and height in 16.16); null if it has none. */
    private fun videoSize(b: ByteArray): Pair<Int, Int>? {
        var i = String(b, Charsets.ISO_8859_1).indexOf("tkhd")
        while (i >= 0) {
            // After the version byte and flags: times, track id and duration (8 bytes each in version 1), then
            // 16 reserved/layer/volume bytes and the 36-byte matrix.
            val at = i + 4 + 4 + (if (b.getOrNull(i + 4)?.toInt() == 1) 32 else 20) + 16 + 36
            if (at + 8 > b.size) return null
            fun int(o: Int) = ((b[o].toInt() and 0xFF) shl 24) or ((b[o + 1].toInt() and 0xFF) shl 16) or
                ((b[o + 2].toInt() and 0xFF) shl 8) or (b[o + 3].toInt() and 0xFF)
            val w = int(at) ushr 16
            val h = int(at + 4) ushr 16
            if (w > 0 && h > 0) return w to h
            i = String(b, Charsets.ISO_8859_1).indexOf("tkhd", i + 4)
        }
        return null
    }

    /** A link's preview: what the URL itself says (the stand-in fetches no outside page). */
    private fun linkPreview(url: String?): Pair<Int, Any> {
        val uri = url?.trim()?.let { runCatching { java.net.URI(it) }.getOrNull() }
        if (uri == null || uri.scheme?.lowercase() !in setOf("http", "https") || uri.host.isNullOrBlank()) {
            return 400 to mapOf("ok" to false, "error" to "Ungültiger Link")
        }
        val host = uri.host.lowercase().removePrefix("www.")
        val title = uri.path.orEmpty().trim('/').substringAfterLast('/').replace('-', ' ').replace('_', ' ').ifBlank { host }
        return 200 to mapOf("ok" to true, "vorschau" to mapOf("url" to url.trim(), "titel" to title, "domain" to host, "seite" to host))
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        Regex("/media/files/(f\\d+)\\.\\w+").matchEntire(path)?.let { m ->
            val f = files[m.groupValues[1]] ?: return 404 to mapOf("error" to "Datei nicht gefunden")
            return if (method == "GET") 200 to FileAnswer(f.type, f.bytes) else null
        }
        Regex("/api/clips/(\\d+)(/comments|/visibility|/stitch)?").matchEntire(path)?.let { m ->
            return clipRoute(c, m.groupValues[1].toInt(), m.groupValues[2])
        }
        // A post's comments (the feed's comment sheet on a creator post): the list, and the caller's new one.
        Regex("/api/posts/(\\d+)/comments").matchEntire(path)?.let { m ->
            val p = posts.firstOrNull { it.id == m.groupValues[1].toInt() && (it.visibility == "public" || it.owner.id == caller?.id) && visible(it.owner, caller) }
                ?: return 404 to mapOf("ok" to false, "error" to "Beitrag nicht gefunden")
            return when (method) {
                "GET" -> 200 to mapOf("ok" to true, "comments" to p.comments)
                "POST" -> caller?.let { me ->
                    val text = json.str("content")?.trim().orEmpty().ifBlank { return 400 to mapOf("ok" to false, "error" to "Kommentar leer") }
                    p.comments += mapOf("id" to p.comments.size + 1, "username" to me.username, "content" to text,
                        "created_at" to Instant.now().toString(), "author" to mapOf("username" to me.username, "display_name" to me.profile["displayName"]))
                    200 to mapOf("ok" to true, "comments_count" to p.comments.size)
                } ?: unauthorized(ex)
                else -> null
            }
        }
        // A post's like (the orbit feed's heart on a creator post): POST toggles it, {"nurLike": true} only likes.
        Regex("/api/posts/(\\d+)/like").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val p = posts.firstOrNull { it.id == m.groupValues[1].toInt() && (it.visibility == "public" || it.owner.id == me.id) && visible(it.owner, me) }
            if (method != "POST") return null
            p ?: return 404 to mapOf("ok" to false, "error" to "Beitrag nicht gefunden")
            if (!p.likes.add(me.id) && json.get("nurLike")?.takeIf { it.isJsonPrimitive }?.asBoolean != true) p.likes -= me.id
            return 200 to mapOf("ok" to true, "liked" to (me.id in p.likes), "likes_count" to p.likes.size)
        }
        // The clip endpoint the players fall back to, also as the portrait transcode (?fit=9x16): the clip's kept file
        // (a transcode is beyond the stand-in).
        Regex("/api/clip/(\\d+)").matchEntire(path)?.let { m ->
            if (method != "GET") return null
            val clip = visibleClip(m.groupValues[1].toInt(), caller) ?: return 404 to mapOf("error" to "Clip nicht gefunden")
            return 200 to FileAnswer(clip.file.type, clip.file.bytes)
        }
        Regex("/api/clip/(\\d+)/(like|save|repost)").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val clip = visibleClip(m.groupValues[1].toInt(), me) ?: return 404 to mapOf("ok" to false, "error" to "Clip nicht gefunden")
            return when (method) {
                "POST", "DELETE" -> clipAction(me, clip, m.groupValues[2], method, json.get("nurLike")?.takeIf { it.isJsonPrimitive }?.asBoolean == true)
                else -> null
            }
        }
        return when ("$method $path") {
            "GET /api/clips", "GET /api/media/feed" -> feed(ex, caller, if (path.endsWith("feed")) 24 else 20)
            "GET /api/clips/hochformat" -> 200 to mapOf("ids" to clips.filter { c ->
                c.isPublic && visible(c.owner, caller) && videoSize(c.file.bytes)?.let { (w, h) -> h > w } == true
            }.map { it.id.toString() })
            "GET /trax/api/clip-links" -> {
                val ids = query(ex)["ids"].orEmpty().split(',').map { it.trim() }.toSet()
                200 to mapOf("links" to clips.filter { it.id.toString() in ids && it.isPublic && it.music != null }.associate { c ->
                    c.id.toString() to mapOf("id" to (c.music!!.str("sound_id") ?: c.music.str("id")),
                        "title" to c.music.str("title"), "artist" to c.music.str("artist"))
                })
            }
            "GET /api/me/library" -> caller?.let { me ->
                val type = query(ex)["type"]
                200 to mapOf("ok" to true, "type" to type, "clips" to page(ex, library(me, type), 30))
            } ?: unauthorized(ex)
            "GET /api/posts", "GET /api/posts/mine" -> caller?.let { me ->
                val q = query(ex)
                val own = posts.filter { it.owner.id == me.id }
                    .filter { q["type"] != "image" || it.files.isNotEmpty() }
                    .sortedByDescending { it.id }.map { postJson(it) }
                if (path == "/api/posts" && q["filter"] != null && q["filter"] != "mine") null
                else 200 to mapOf("posts" to page(ex, own, 50), "offset" to (q["offset"]?.toIntOrNull() ?: 0))
            } ?: unauthorized(ex)
            "POST /api/upload/media" -> caller?.let { uploadMedia(it, ex, raw) } ?: unauthorized(ex)
            "POST /api/video/upload" -> caller?.let { me -> once(me, ex) { uploadClip(me, parts(ex, raw).associateBy { it.name }) } } ?: unauthorized(ex)
            "POST /api/media/draft" -> caller?.let { draft(it, json) } ?: unauthorized(ex)
            "POST /api/media/publish" -> caller?.let { publish(it, json) } ?: unauthorized(ex)
            "GET /api/media/quota" -> caller?.let { me ->
                val used = files.values.filter { it.owner.id == me.id }.sumOf { it.bytes.size.toLong() }
                val limit = 5L * 1024 * 1024 * 1024
                200 to mapOf("used_bytes" to used, "limit_bytes" to limit, "used_pct" to used * 100.0 / limit, "tier" to "free")
            } ?: unauthorized(ex)
            "GET /api/filters" -> 200 to mapOf("ok" to true, "filters" to emptyList<Any>(), "count" to 0)
            "GET /api/filters/my" -> caller?.let { 403 to mapOf("ok" to false, "error" to "Nur mit Premium") } ?: unauthorized(ex)
            "GET /api/sounds" -> 200 to mapOf("ok" to true, "sounds" to emptyList<Any>())
            "GET /api/link/vorschau" -> caller?.let { linkPreview(query(ex)["url"]) } ?: unauthorized(ex)
            "POST /api/link/beitrag" -> caller?.let { me ->
                val (status, answer) = linkPreview(json.str("url"))
                when {
                    status != 200 -> status to answer
                    me.guest -> 403 to mapOf("ok" to false, "error" to "Gäste können nicht posten")
                    json.str("age_rating") !in ratings -> 400 to mapOf("ok" to false, "error" to "Altersfreigabe fehlt")
                    else -> {
                        val p = MediaPost(nextId.getAndIncrement(), me, null, json.str("caption").orEmpty().trim(),
                            json.str("visibility") ?: "public", emptyList(), null, link = json.str("url")!!.trim())
                        posts += p
                        201 to mapOf("ok" to true, "post_id" to p.id)
                    }
                }
            } ?: unauthorized(ex)
            else -> null
        }
    }
}
