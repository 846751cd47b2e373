package de.quaririx.app.editor.entfernen

import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest

/**
 * Die Prüfsumme der Videodatei: SHA-256 über die Größe, die ersten
 * und die letzten 256 KiB in der fixen Reihenfolge
 * `groesse · 0x00 · anfang · 0x00 · ende`, die ersten 32 Zeichen,
 * klein.
 */
object VideoQuelle {

  const val PROBE = 256 * 1024

  /**
   * Die Quellen-Id:
   * `SHA-256(groesse 0x00 anfang 0x00 ende)[:32]` als Hex.
   */
  fun schluessel(
      groesse: Long,
      anfang: ByteArray,
      ende: ByteArray,
  ): String {
    val sha = MessageDigest.getInstance("SHA-256")
    // The size is hashed as decimal text, and the 0x00 bytes separate the fields.
    sha.update(groesse.toString().toByteArray())
    sha.update(0.toByte())
    sha.update(anfang)
    sha.update(0.toByte())
    sha.update(ende)
    // 32 hex characters are the first 16 bytes of the digest.
    return sha.digest().joinToString("") { "%02x".format(it) }.take(32)
  }

  /** Die Quellen-Id von [datei], oder `null`, wenn sie leer oder
   *  nicht lesbar ist. */
  fun schluessel(datei: File): String? =
      try {
        val groesse = datei.length()
        if (groesse <= 0) null
        else
            RandomAccessFile(datei, "r").use { io ->
              val anfang = ByteArray(minOf(PROBE.toLong(), groesse).toInt())
              io.readFully(anfang)
              val ende = ByteArray(minOf(PROBE.toLong(), groesse).toInt())
              // For files under 256 KiB, both samples are the whole file: a 100-byte file seeks to
              // offset 0 here.
              io.seek(groesse - ende.size)
              io.readFully(ende)
              schluessel(groesse, anfang, ende)
            }
      } catch (_: Throwable) {
        // Any failure, including a read error, gives null.
        null
      }
}
