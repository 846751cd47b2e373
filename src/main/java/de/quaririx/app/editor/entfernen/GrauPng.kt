/*
 * Encodes a row-major byte mask as an 8-bit greyscale PNG. Each row gets a leading filter byte 0,
 * and the rows are compressed into one zlib stream. That stream is placed between the PNG
 * signature and the IHDR, IDAT and IEND chunks, which block writes.
 */
package de.quaririx.app.editor.entfernen

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlin.text.Charsets

/**
 * PNG‑Encoder für 8‑Bit‑Graubild (Farbtyp 0, ohne Adam7). Maske erwartet
 * Zeilen‑major mit Breite `w` und Höhe `h` (Werte 0..255).
 */
object GrauPng {

    private val SIGNATUR =
        byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)

    fun kodiere(maske: ByteArray, w: Int, h: Int): ByteArray {
        // The mask must hold exactly w*h bytes, so a 3x2 image needs 6.
        require(w > 0 && h > 0 && maske.size == w * h)
        // Rohdaten mit Filter‑Byte 0 je Zeile, dann zlib (Deflater).
        val deflater = ByteArrayOutputStream(maske.size / 8 + 64)
        val zlib = Deflater(Deflater.BEST_SPEED)
        DeflaterOutputStream(deflater, zlib).use { df ->
            for (y in 0 until h) {
                // Filter 0 stores each row unchanged, so a 3x2 mask becomes 2*(3+1)=8 uncompressed
                // bytes.
                df.write(0) // Filter: keiner
                df.write(maske, y * w, w)
            }
        }
        // Closing a DeflaterOutputStream does not end a Deflater that was passed in, so it is
        // ended here to free its native memory.
        zlib.end()
        val out = ByteArrayOutputStream(deflater.size() + 64)
        out.write(SIGNATUR)
        val ihdr = ByteArrayOutputStream()
        val ihdrOut = DataOutputStream(ihdr)
        // DataOutputStream writes big-endian, which PNG requires; IHDR data is 4+4+5=13 bytes.
        ihdrOut.writeInt(w)
        ihdrOut.writeInt(h)
        ihdrOut.writeByte(8) // Bittiefe
        ihdrOut.writeByte(0) // Farbtyp: Graustufen
        ihdrOut.writeByte(0) // Kompression
        ihdrOut.writeByte(0) // Filter‑Methode
        ihdrOut.writeByte(0) // Interlace
        block(out, "IHDR", ihdr.toByteArray())
        block(out, "IDAT", deflater.toByteArray())
        block(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    /**
     * The length field counts only the data, while the CRC covers the type and the data but not
     * the length.
     */
    private fun block(out: ByteArrayOutputStream, typ: String, daten: ByteArray) {
        val o = DataOutputStream(out)
        o.writeInt(daten.size)
        val tag = typ.toByteArray(Charsets.US_ASCII)
        o.write(tag)
        o.write(daten)
        val crc = CRC32()
        crc.update(tag)
        crc.update(daten)
        // crc.value is an unsigned 32-bit number held in a Long; toInt keeps the low 32 bits
        // unchanged for writeInt.
        o.writeInt(crc.value.toInt())
    }
}
