/*
 * Part of the backend stand-in (BackendStandIn.kt): the editor's server calls. The catalogue
 * (api/editor/kataloge: the stand-in has no catalogue of its own, so it names a version and the
 * app keeps its built-in looks and stickers), the GIF search (api/editor/gif) and the AI object
 * removal from photos (api/editor/entfernen) and videos (api/editor/entfernen-video, its preview,
 * status and result file).
 *
 * The AI service behind these (GIF library, object removal) is a service that can't be had here:
 * this is a plain stand-in that computes its results from the input. A GIF search draws small
 * GIFs whose stripes are computed from the search words; a photo's object removal paints the
 * masked pixels over with the mean colour of the unmasked ones; a video's object removal keeps the sent video
 * and mask, reports "laeuft" at the first status call and "fertig" at the next, and its result
 * file is the sent video itself (the stand-in has no video codec to paint the masked area over),
 * with "erkannt" telling whether the mask marks anything. Result files are served under the
 * app's own host path /media/ki/.
 *
 * Face swap (api/editor/fototausch and its status) is an AI service that can't be had either: this
 * stand-in has its own small template library (the catalogue's "fototauschVorlagen"; each picture is
 * a scene drawn from the template's id, with an oval face in it, served under /media/vorlagen/), and
 * a face swap copies the selfie the caller uploaded (api/dm/upload, Chats.kt), scaled, into the
 * template's face oval; the result is served under /media/tausch/.
 */
package de.quaririx.stub.backend

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class RemovalJob(val id: String, val owner: Account, val video: ByteArray, val mask: ByteArray, val preview: Boolean) {
    @Volatile var polls = 0
}

/** A photo whose masked object was painted over, as PNG. */
class PhotoJob(val id: String, val owner: Account, val result: ByteArray, val found: Boolean)

class Editor(backend: BackendStandIn) : Area(backend) {

    /** The face-swap templates: id to name and category. */
    private val templates = mapOf("strand" to ("Am Strand" to "Urlaub"), "weltall" to ("Im Weltall" to "Abenteuer"))
    /** Finished face swaps: id to who asked and the PNG. */
    val swaps = ConcurrentHashMap<String, Pair<Account, ByteArray>>()

    /** A template's picture, 96x128: two bands in colours from its id and the face oval [face]. */
    private fun template(id: String): BufferedImage {
        val h = id.hashCode()
        val img = BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 128) for (x in 0 until 96) img.setRGB(x, y, if (y < 80) h and 0xFFFFFF else (h ushr 8) and 0xFFFFFF)
        for (y in 0 until 128) for (x in 0 until 96) if (inFace(x, y)) img.setRGB(x, y, 0xE0B090)
        return img
    }
    private fun inFace(x: Int, y: Int) = ((x - 48) / 20.0).let { it * it } + ((y - 44) / 26.0).let { it * it } <= 1.0

    /** The template with the selfie scaled into its face oval, as PNG; null if the selfie isn't an image. */
    private fun swap(templateId: String, selfie: ByteArray): ByteArray? {
        val face = runCatching { ImageIO.read(selfie.inputStream()) }.getOrNull() ?: return null
        val img = template(templateId)
        for (y in 18 until 70) for (x in 28 until 68) if (inFace(x, y))
            img.setRGB(x, y, face.getRGB((x - 28) * face.width / 40, (y - 18) * face.height / 52))
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    val photoJobs = ConcurrentHashMap<String, PhotoJob>()

    /** The photo with the pixels the mask marks painted in the mean colour of the others; null if unreadable. */
    private fun paintOver(photo: ByteArray, png: ByteArray): Pair<ByteArray, Boolean>? {
        val img = runCatching { ImageIO.read(photo.inputStream()) }.getOrNull() ?: return null
        val mask = runCatching { ImageIO.read(png.inputStream()) }.getOrNull() ?: return null
        fun marked(x: Int, y: Int) = mask.getRGB(x * mask.width / img.width, y * mask.height / img.height)
            .let { (it ushr 24) != 0 && (it and 0xFFFFFF) != 0 }
        val out = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
        val sum = LongArray(3)
        var n = 0L
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val p = img.getRGB(x, y)
            out.setRGB(x, y, p)
            if (!marked(x, y)) { sum[0] += (p shr 16) and 0xFF; sum[1] += (p shr 8) and 0xFF; sum[2] += p and 0xFF; n++ }
        }
        val total = img.width.toLong() * img.height
        if (n == total) return null
        val mean = if (n == 0L) 0 else ((sum[0] / n).toInt() shl 16) or ((sum[1] / n).toInt() shl 8) or (sum[2] / n).toInt()
        for (y in 0 until img.height) for (x in 0 until img.width) if (marked(x, y)) out.setRGB(x, y, mean)
        return ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray() to true
    }

    private val nextJob = AtomicInteger(1)
    val jobs = ConcurrentHashMap<String, RemovalJob>()

    /** A small GIF whose stripes come from the words searched and the result's number. */
    private fun gif(q: String, n: Int): ByteArray {
        val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        val seed = (q.lowercase() + "#" + n).toByteArray()
        for (y in 0 until 48) for (x in 0 until 48) {
            val b = seed[(x / 8 + y / 8) % seed.size].toInt() and 0xFF
            img.setRGB(x, y, (b * 0x010305 + n * 0x203040) and 0xFFFFFF)
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "gif", it) }.toByteArray()
    }

    /** Whether a mask PNG marks anything (a pixel neither transparent nor black). */
    private fun marks(png: ByteArray): Boolean = runCatching {
        val img = ImageIO.read(png.inputStream()) ?: return false
        (0 until img.height).any { y -> (0 until img.width).any { x -> val p = img.getRGB(x, y); (p ushr 24) != 0 && (p and 0xFFFFFF) != 0 } }
    }.getOrDefault(false)

    private fun start(me: Account, video: ByteArray?, mask: ByteArray?, preview: Boolean): Pair<Int, Any> {
        val media = backend.media
        return when {
            me.guest -> 403 to mapOf("fehler" to "nur_konto")
            video == null || media.sniff(video)?.startsWith("video/") != true -> 400 to mapOf("fehler" to "video_defekt")
            mask == null || media.sniff(mask) != "image/png" || !marks(mask) -> 400 to mapOf("fehler" to "maske_leer")
            else -> {
                val job = RemovalJob("${if (preview) "vs" else "ev"}${nextJob.getAndIncrement()}", me, video, mask, preview)
                jobs[job.id] = job
                201 to mapOf("auftrag" to job.id, "art" to if (preview) "vorschau" else "video", "geschaetzt_min" to 1)
            }
        }
    }

    private fun stand(job: RemovalJob): Map<String, Any?> {
        job.polls++
        return if (job.polls < 2) mapOf("status" to "laeuft", "fortschritt" to 0.5)
        else mapOf("status" to "fertig", "fortschritt" to 1.0, "url" to "https://shareapp.example/media/ki/${job.id}.mp4",
            "ki" to true, "erkannt" to marks(job.mask))
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        Regex("/media/gif/(\\d+)\\.gif").matchEntire(path)?.let { m ->
            val q = query(ex)["q"] ?: return 404 to mapOf("error" to "nicht gefunden")
            return 200 to FileAnswer("image/gif", gif(q, m.groupValues[1].toInt()))
        }
        Regex("/media/vorlagen/([a-z]+)\\.png").matchEntire(path)?.let { m ->
            if (m.groupValues[1] !in templates) return 404 to mapOf("fehler" to "nicht_gefunden")
            return 200 to FileAnswer("image/png", ByteArrayOutputStream().also { ImageIO.write(template(m.groupValues[1]), "png", it) }.toByteArray())
        }
        Regex("/media/tausch/(ft\\d+)\\.png").matchEntire(path)?.let { m ->
            return swaps[m.groupValues[1]]?.let { 200 to FileAnswer("image/png", it.second) } ?: (404 to mapOf("fehler" to "nicht_gefunden"))
        }
        Regex("/api/editor/fototausch/(ft\\d+)").matchEntire(path)?.takeIf { method == "GET" }?.let { m ->
            val me = caller ?: return unauthorized(ex)
            if (swaps[m.groupValues[1]]?.first?.id != me.id) return 404 to mapOf("fehler" to "nicht_gefunden")
            return 200 to mapOf("status" to "fertig", "fortschritt" to 100, "url" to "/media/tausch/${m.groupValues[1]}.png")
        }
        Regex("/media/ki/([A-Za-z0-9_-]+)\\.mp4").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val job = jobs[m.groupValues[1]]?.takeIf { it.owner.id == me.id && it.polls >= 2 }
                ?: return 404 to mapOf("fehler" to "nicht_gefunden")
            return 200 to FileAnswer("video/mp4", job.video)
        }
        Regex("/media/ki/([A-Za-z0-9_-]+)\\.png").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val job = photoJobs[m.groupValues[1]]?.takeIf { it.owner.id == me.id } ?: return 404 to mapOf("fehler" to "nicht_gefunden")
            return 200 to FileAnswer("image/png", job.result)
        }
        Regex("/api/editor/entfernen/([A-Za-z0-9_-]+)").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val job = photoJobs[m.groupValues[1]]?.takeIf { it.owner.id == me.id } ?: return 404 to mapOf("fehler" to "nicht_gefunden")
            return when (method) {
                "GET" -> 200 to mapOf("status" to "fertig", "url" to "https://shareapp.example/media/ki/${job.id}.png", "erkannt" to job.found)
                "DELETE" -> { photoJobs.remove(job.id); 200 to mapOf("ok" to true) }
                else -> null
            }
        }
        Regex("/api/editor/entfernen-video/([A-Za-z0-9_-]+)").matchEntire(path)?.takeIf { !path.endsWith("/vorschau") }?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val job = jobs[m.groupValues[1]]?.takeIf { it.owner.id == me.id } ?: return 404 to mapOf("fehler" to "nicht_gefunden")
            return when (method) {
                "GET" -> 200 to stand(job)
                "DELETE" -> { jobs.remove(job.id); 200 to mapOf("ok" to true) }
                else -> null
            }
        }
        return when ("$method $path") {
            "GET /api/editor/kataloge" -> caller?.let { 200 to mapOf("katalog" to mapOf("version" to "stand-in",
                "fototauschVorlagen" to templates.map { (id, t) -> mapOf("id" to id, "name" to t.first, "bild" to "/media/vorlagen/$id.png", "kategorie" to t.second) })) } ?: unauthorized(ex)
            "POST /api/editor/fototausch" -> caller?.let { me ->
                val selfie = backend.chats.uploads[json.str("selfieAssetId").orEmpty()]?.takeIf { it.owner === me }
                val templateId = json.str("vorlageId").orEmpty()
                val result = selfie?.let { if (templateId in templates) swap(templateId, it.bytes) else null }
                when {
                    me.guest -> 403 to mapOf("fehler" to "nur_konto")
                    templateId !in templates -> 400 to mapOf("fehler" to "vorlage_unbekannt")
                    result == null -> 400 to mapOf("fehler" to "selfie_fehlt")
                    else -> { val id = "ft${nextJob.getAndIncrement()}"; swaps[id] = me to result; 201 to mapOf("auftragId" to id) }
                }
            } ?: unauthorized(ex)
            "GET /api/editor/gif" -> caller?.let {
                val q = query(ex)["q"]?.trim().orEmpty()
                val words = java.net.URLEncoder.encode(q, "UTF-8")
                200 to mapOf("ergebnisse" to if (q.isEmpty()) emptyList() else (1..3).map { n ->
                    mapOf("id" to "$words-$n", "url" to "/media/gif/$n.gif?q=$words")
                })
            } ?: unauthorized(ex)
            "POST /api/editor/entfernen" -> caller?.let { me ->
                val parts = parts(ex, raw).associateBy { it.name }
                val painted = parts["bild"]?.bytes?.let { bild -> parts["maske"]?.bytes?.let { paintOver(bild, it) } }
                when {
                    me.guest -> 403 to mapOf("fehler" to "nur_konto")
                    painted == null -> 400 to mapOf("fehler" to "maske_leer")
                    else -> {
                        val job = PhotoJob("eb${nextJob.getAndIncrement()}", me, painted.first, painted.second)
                        photoJobs[job.id] = job
                        201 to mapOf("auftrag" to job.id)
                    }
                }
            } ?: unauthorized(ex)
            "POST /api/editor/entfernen-video", "POST /api/editor/entfernen-video/vorschau" -> caller?.let { me ->
                val fromPreview = json.str("vorschau")
                if (fromPreview != null) {
                    val p = jobs[fromPreview]?.takeIf { it.owner.id == me.id && it.preview }
                        ?: return 404 to mapOf("fehler" to "nicht_gefunden")
                    start(me, p.video, p.mask, preview = false)
                } else {
                    val parts = parts(ex, raw).associateBy { it.name }
                    start(me, parts["video"]?.bytes, parts["maske"]?.bytes, preview = path.endsWith("/vorschau"))
                }
            } ?: unauthorized(ex)
            else -> null
        }
    }
}
