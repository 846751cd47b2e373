/*
 * Part of the backend stand-in (BackendStandIn.kt): the TraX music service's listening paths
 * (trax/TraxBasis.kt): GET trax/api/hoeren/{pid} (a track's sources: the whole track for a signed-in
 * listener, otherwise its preview), the whole track at trax/api/play/{pid} (signed for that listener,
 * as the player fetches it without the app's token) and the preview at trax/api/vorschau/{pid}.m4a.
 * The mini bar's heart (POST trax/api/track/{pid}/like, DELETE takes it back: the listeners who like a
 * track) and its "Ganz anhören" (POST trax/api/play/{pid}: the whole track's signed address, for a
 * signed-in listener).
 * Tracks are uploaded in TraX's web studio, which the app doesn't hold, so tests add them
 * ([addTrack]). The audio server can't be had here: as the recordings (RecordingFiles.kt), each file is
 * a small M4A made from the track's own data (file type box, a movie header with its length, its
 * title), without sound.
 */
package de.quaririx.stub.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Trax(backend: BackendStandIn) : Area(backend) {

    class Track(val pid: String, val owner: Account, val title: String, val seconds: Int) {
        /** The ids of the accounts who like it. */
        val likes: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    private val nextTrack = AtomicInteger(1)
    val tracks = ConcurrentHashMap<String, Track>()
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }

    /** Adds a track of [owner] (as the web studio would); returns its pid. */
    fun addTrack(owner: String, title: String, seconds: Int): String {
        val t = Track("t${nextTrack.getAndIncrement()}", accounts.getValue(owner.lowercase()), title, seconds)
        tracks[t.pid] = t
        return t.pid
    }

    /** A preview lasts at most 30 seconds. */
    private fun previewMs(t: Track) = minOf(t.seconds, 30) * 1000L

    private fun signature(pid: String, user: String): String =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
            .doFinal("$pid:$user".toByteArray()).joinToString("") { "%02x".format(it) }

    private fun box(type: String, body: ByteArray): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(body.size + 8); writeBytes(type); write(body) } }.toByteArray()

    private fun bytes(block: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).block() }.toByteArray()

    /** The M4A of [t], [ms] long: ftyp, and moov with mvhd (1000 units a second) and the track's title. */
    fun m4a(t: Track, ms: Long): ByteArray {
        val ftyp = box("ftyp", bytes { writeBytes("M4A "); writeInt(512); writeBytes("M4A "); writeBytes("isom") })
        val mvhd = box("mvhd", bytes {
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(ms.toInt())
            writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10))
            intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
            write(ByteArray(24)); writeInt(1)
        })
        val name = box("\u00A9nam", box("data", bytes { writeInt(1); writeInt(0); write(t.title.toByteArray(Charsets.UTF_8)) }))
        val udta = box("udta", box("meta", bytes { writeInt(0); write(box("hdlr", bytes {
            writeInt(0); writeInt(0); writeBytes("mdir"); writeBytes("appl"); write(ByteArray(9)) })); write(box("ilst", name)) }))
        return ftyp + box("moov", mvhd + udta)
    }

    /** The whole track's address for [user], signed, as the player fetches it without the app's token. */
    private fun playPath(t: Track, user: String) = "/trax/api/play/${t.pid}?u=$user&s=${signature(t.pid, user)}"

    override fun route(c: Call): Pair<Int, Any>? {
        // The mini bar's heart: POST likes the track, DELETE takes the like back.
        Regex("/trax/api/track/([A-Za-z0-9_-]{1,64})/like").matchEntire(c.path)?.takeIf { c.method == "POST" || c.method == "DELETE" }?.let { l ->
            val t = tracks[l.groupValues[1]] ?: return 404 to mapOf("error" to "Titel nicht gefunden")
            val me = c.caller?.takeIf { !it.guest } ?: return unauthorized(c.ex)
            if (c.method == "POST") t.likes += me.id else t.likes -= me.id
            return 200 to mapOf("pid" to t.pid, "liked" to (me.id in t.likes), "likes" to t.likes.size)
        }
        // "Ganz anhören" books the whole track: its signed address, for a signed-in listener.
        Regex("/trax/api/play/([A-Za-z0-9_-]{1,64})").matchEntire(c.path)?.takeIf { c.method == "POST" }?.let { p ->
            val t = tracks[p.groupValues[1]] ?: return 404 to mapOf("error" to "Titel nicht gefunden")
            val me = c.caller?.takeIf { !it.guest } ?: return unauthorized(c.ex)
            return 200 to mapOf("pid" to t.pid, "url" to playPath(t, me.username))
        }
        if (c.method != "GET") return null
        val m = Regex("/trax/api/(hoeren|play|vorschau)/([A-Za-z0-9_-]{1,64}?)(\\.m4a)?").matchEntire(c.path) ?: return null
        val (what, pid, m4a) = m.destructured
        if ((what == "vorschau") != m4a.isNotEmpty()) return null
        val t = tracks[pid] ?: return 404 to mapOf("error" to "Titel nicht gefunden")
        return when (what) {
            "hoeren" -> {
                val me = c.caller?.takeIf { !it.guest }
                200 to mapOf("pid" to t.pid, "titel" to t.title, "interpret" to t.owner.username, "dauerMs" to t.seconds * 1000L,
                    "frei" to (me != null), "url" to me?.let { playPath(t, it.username) },
                    "vorschauUrl" to "/trax/api/vorschau/${t.pid}.m4a")
            }
            "play" -> {
                val q = query(c.ex)
                val user = q["u"]
                if (user == null || q["s"] != signature(t.pid, user)) return 403 to mapOf("error" to "Nicht freigegeben")
                200 to FileAnswer("audio/mp4", m4a(t, t.seconds * 1000L))
            }
            else -> 200 to FileAnswer("audio/mp4", m4a(t, previewMs(t)))
        }
    }
}
