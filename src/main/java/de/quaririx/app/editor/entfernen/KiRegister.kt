/*
 * Collects normalised URL keys and lowercased IDs that API JSON responses mark as AI into two
 * concurrent sets, which istKi, istKiId and irgendeins query. The interceptor peeks at successful
 * JSON bodies under /api/ and passes the parsed tree to aufnehmen, which walks it recursively
 * through objekt. In every object, objekt reads the ki_medien and ki_ids arrays. If the object's
 * ki flag is true and none of its list fields is non-empty, it also reads the object's own URL and
 * ID fields. URLs are stored only in their schluessel form. leeren empties both sets.
 */
package de.quaririx.app.editor.entfernen

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor

/**
 * Merkt sich alle URLs und Ressourcen‑IDs, die der Server als KI meldet.
 *
 * Quelle ist der [interceptor] auf jeder erfolgreichen JSON‑Antwort unter /api/.
 */
object KiRegister {

    /**
     * MAX limits only the URL set and is checked on entry to aufnehmen, so a walk already under
     * way can push the set past it.
     */
    private const val MAX = 20_000

    private val urls = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val ids = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /** Listen‑Felder: ist eine davon befüllt, werden die eigenen URL/ID‑Felder nicht übernommen. */
    private val LISTEN = listOf(
        "media_urls", "mediaUrls", "media", "mediaItems", "media_items",
        "images", "attachments", "items_media"
    )

    /** URL‑Felder an KI‑Objekten. */
    private val URL_FELDER = listOf(
        "url", "src", "video_url", "videoUrl", "content_url", "contentUrl",
        "media_url", "mediaUrl", "processed_url", "processedUrl",
        "original_url", "originalUrl", "file_url", "fileUrl",
        "image_url", "imageUrl", "hls_url", "hlsUrl",
        "playback_url", "playbackUrl", "stream_url", "streamUrl",
        "mp4_url", "mp4Url", "thumbnail_url", "thumbnailUrl",
        "poster", "poster_url", "posterUrl", "preview_url", "previewUrl"
    )

    /** ID‑Felder an KI‑Objekten. */
    private val ID_FELDER = listOf("asset_id", "assetId", "clip_id", "clipId", "id")

    /** Schlüssel, in die beim Durchlaufen nicht abgestiegen wird. */
    private val KLIENT = setOf("metadata", "payload", "link_payload", "linkPayload", "projekt", "project")

    /** Normalisiert eine URL zu Host + Pfad (klein, ohne www., Query und Fragment). */
    fun schluessel(url: String?): String? {
        // Null, blank or very long inputs and data/blob/content/file URIs give null and are never
        // stored or matched.
        val roh = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        if (roh.length >= 2048) return null
        if (roh.startsWith("data:") || roh.startsWith("blob:") ||
            roh.startsWith("content:") || roh.startsWith("file:")
        ) return null

        // The fragment is cut first, then the query, so "a/b?x#y" becomes "a/b".
        val ohneFrag = roh.substringBefore('#').substringBefore('?')
        val (hostRoh, pfadRoh) = when {
            ohneFrag.startsWith("//") -> {
                val rest = ohneFrag.removePrefix("//")
                // With no slash after the host, the path is just "/", which the length check below
                // rejects.
                rest.substringBefore('/') to "/${rest.substringAfter('/', "")}"
            }
            ohneFrag.startsWith("https://", true) ||
                ohneFrag.startsWith("http://", true) -> {
                val rest = ohneFrag.substringAfter("://")
                rest.substringBefore('/') to "/${rest.substringAfter('/', "")}"
            }
            ohneFrag.startsWith("/") -> "medien.example" to ohneFrag
            else -> "medien.example" to "/$ohneFrag"
        }
        val host = hostRoh.lowercase(Locale.ROOT).removePrefix("www.")
        val pfad = pfadRoh.lowercase(Locale.ROOT)
        if (pfad.length < 2) return null
        return "$host$pfad"
    }

    fun istKi(urlOderSchluessel: String?): Boolean {
        val s = schluessel(urlOderSchluessel) ?: return false
        return urls.contains(s)
    }

    fun istKiId(fileId: String?): Boolean =
        !fileId.isNullOrBlank() && ids.contains(fileId.trim().lowercase(Locale.ROOT))

    /** True, wenn eine der URLs oder IDs als KI bekannt ist. */
    fun irgendeins(urls: List<String?> = emptyList(), ids: List<String?> = emptyList()): Boolean {
        if (urls.any { istKi(it) }) return true
        return ids.any { istKiId(it) }
    }

    fun leeren() {
        urls.clear()
        ids.clear()
    }

    private fun objekt(obj: JsonObject, tiefe: Int) {
        (obj.get("ki_medien") as? JsonArray)?.forEach { e ->
            if (e.isJsonPrimitive && e.asJsonPrimitive.isString) {
                schluessel(e.asString)?.let { urls.add(it) }
            }
        }
        (obj.get("ki_ids") as? JsonArray)?.forEach { e ->
            if (e.isJsonPrimitive) {
                // Any primitive is accepted here, numbers as their text, and with no minimum
                // length, unlike the ID fields below.
                e.asString.trim().lowercase(Locale.ROOT).takeIf { it.isNotEmpty() }?.let { ids.add(it) }
            }
        }

        // Only a JSON boolean true counts; the number 1 does not.
        if (KiHerkunft.istKi(obj.get("ki"))) {
            val hatListe = LISTEN.any { key ->
                (obj.get(key) as? JsonArray)?.size()?.let { it > 0 } == true
            }
            // When a media list is present, the object's own fields are skipped, but its list
            // entries are still visited by the recursion below and count if they carry their own
            // ki flag.
            if (!hatListe) {
                URL_FELDER.forEach { feld ->
                    (obj.get(feld) as? JsonPrimitive)?.takeIf { it.isString }?.asString
                        ?.let { schluessel(it) }?.let { urls.add(it) }
                }
                // IDs shorter than 8 characters, such as "42", are ignored.
                ID_FELDER.forEach { feld ->
                    (obj.get(feld) as? JsonPrimitive)?.asString?.trim()
                        ?.lowercase(Locale.ROOT)
                        ?.takeIf { it.length >= 8 }?.let { ids.add(it) }
                }
            }
        }

        // Children under KLIENT keys are never walked, so ki flags inside metadata or payload are
        // not collected.
        obj.entrySet().forEach { (key, value) ->
            if (key in KLIENT) return@forEach
            if (value.isJsonObject || value.isJsonArray) {
                aufnehmen(value, tiefe + 1)
            }
        }
    }

    fun aufnehmen(element: JsonElement?, tiefe: Int = 0) {
        // Nesting is cut off beyond depth 14, and each array or object level adds one.
        if (element == null || tiefe > 14 || urls.size > MAX) return
        when {
            element.isJsonArray -> element.asJsonArray.forEach { aufnehmen(it, tiefe + 1) }
            element.isJsonObject -> objekt(element.asJsonObject, tiefe)
        }
    }

    /**
     * The response is always returned unchanged, and runCatching keeps any reading or parsing
     * error from affecting the request.
     */
    val interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        runCatching {
            val typ = response.body?.contentType()?.toString().orEmpty()
            if (!response.isSuccessful || "json" !in typ ||
                !chain.request().url.encodedPath.startsWith("/api/")
            ) return@runCatching
            // peekBody copies up to 4 MiB without consuming the body, so later readers still get
            // it whole.
            val text = response.peekBody(4L * 1024 * 1024).string()
            // This text test avoids parsing bodies that contain no quote directly followed by
            // "ki".
            if ("\"ki" !in text) return@runCatching
            aufnehmen(JsonParser.parseString(text))
        }
        response
    }
}
