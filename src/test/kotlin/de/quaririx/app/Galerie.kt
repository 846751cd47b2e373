package de.quaririx.app

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.Robolectric

/** Another app's media provider (the gallery) that hands out the files of one folder. */
class Galerie : ContentProvider() {
    private val ordner get() = File(context!!.cacheDir, "galerie").apply { mkdirs() }

    /** Puts [bytes] into the gallery as [name] and gives its content URI. */
    fun ablegen(name: String, bytes: ByteArray): Uri {
        File(ordner, name).writeBytes(bytes)
        return Uri.parse("content://$AUTHORITY/$name")
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(ordner, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = if (uri.toString().endsWith(".mp4")) "video/mp4" else "image/jpeg"
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.example.galerie"
        fun start(): Galerie = Robolectric.buildContentProvider(Galerie::class.java).create(AUTHORITY).get()

        /** A small MP4 as a phone records it (its header box; no player reads it here). */
        val video: ByteArray = byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray() + ByteArray(4096) { (it * 7).toByte() }

        /**
         * An MP4 a player gets ready: its file type and a one-second movie of one AMR sound sample, which no decoder here
         * plays. A movie with no track at all lasts 0 s, and a looping player never gets ready on it while it plays.
         */
        val leeresVideo: ByteArray = run {
            fun box(type: String, body: ByteArray) = java.nio.ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
            fun ints(vararg v: Int) = java.nio.ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
            val ftyp = box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isommp41".toByteArray())
            fun moov(sampleOffset: Int): ByteArray {
                val mvhd = java.nio.ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, 1000).putInt(20, 0x10000).array()
                val tkhd = java.nio.ByteBuffer.allocate(84).putInt(12, 1).putInt(20, 1000).array()
                val mdhd = java.nio.ByteBuffer.allocate(24).putInt(12, 1000).putInt(16, 1000).array()
                val hdlr = java.nio.ByteBuffer.allocate(25).put(8, "soun".toByteArray()).array()
                val samr = java.nio.ByteBuffer.allocate(28).putShort(6, 1).putShort(16, 1).putShort(18, 16).putInt(24, 8000 shl 16).array()
                val stbl = box("stsd", ints(0, 1) + box("samr", samr)) + box("stts", ints(0, 1, 1, 1000)) +
                    box("stsc", ints(0, 1, 1, 1, 1)) + box("stsz", ints(0, 1, 1)) + box("stco", ints(0, 1, sampleOffset))
                val trak = box("trak", box("tkhd", tkhd) + box("mdia", box("mdhd", mdhd) + box("hdlr", hdlr) + box("minf", box("stbl", stbl))))
                return box("moov", box("mvhd", mvhd) + trak)
            }
            ftyp + moov(ftyp.size + moov(0).size + 8) + box("mdat", byteArrayOf(0))
        }

        /** A real JPEG of [w]x[h] pixels in one colour. */
        fun foto(w: Int, h: Int, farbe: Int): ByteArray = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(farbe) }
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
    }
}
