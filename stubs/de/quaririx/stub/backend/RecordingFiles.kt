/*
 * Part of the backend stand-in (BackendStandIn.kt): the files of the recordings that Live.kt lists
 * (media/recordings/<id>.mp4). The media server that records lives can't be had here, so each file
 * is a small MP4 made from the recording's own data: a file type box and a movie header with its
 * time and the live's title, without picture or sound.
 */
package de.quaririx.stub.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.Instant

class RecordingFiles(backend: BackendStandIn) : Area(backend) {

    private fun box(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply { writeInt(body.size + 8); writeBytes(type); write(body) }
        return out.toByteArray()
    }

    private fun bytes(block: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).block() }.toByteArray()

    /** The MP4 of [r]: ftyp, and moov with mvhd (its time, 1000 units a second) and its title. */
    fun mp4(r: Recording): ByteArray {
        // MP4 times count seconds from 1904.
        val time = Instant.parse(r.createdAt).epochSecond + 2_082_844_800L
        val ftyp = box("ftyp", bytes { writeBytes("isom"); writeInt(512); writeBytes("isom"); writeBytes("mp41") })
        val mvhd = box("mvhd", bytes {
            writeInt(0); writeInt(time.toInt()); writeInt(time.toInt()); writeInt(1000); writeInt(0)
            writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10))
            intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
            write(ByteArray(24)); writeInt(1)
        })
        val title = r.title.toByteArray(Charsets.UTF_8)
        val name = box("\u00A9nam",
            box("data", bytes { writeInt(1); writeInt(0); write(title) }))
        val udta = box("udta", box("meta", bytes { writeInt(0); write(box("hdlr", bytes {
            writeInt(0); writeInt(0); writeBytes("mdir"); writeBytes("appl"); write(ByteArray(9)) })); write(box("ilst", name)) }))
        return ftyp + box("moov", mvhd + udta)
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val m = Regex("GET /media/recordings/([A-Za-z0-9]+)\\.mp4").matchEntire("${c.method} ${c.path}") ?: return null
        val r = backend.live.recordings.firstOrNull { it.id == m.groupValues[1] } ?: return 404 to mapOf("error" to "Aufnahme nicht gefunden")
        return 200 to FileAnswer("video/mp4", mp4(r))
    }
}
