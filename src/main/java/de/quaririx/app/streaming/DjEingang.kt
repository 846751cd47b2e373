/*
 * Chooses the DJ stream's audio input from a stored mode and the input devices AudioManager
 * reports, then hands it to the room's audio module. The mode lives in shared preferences and is
 * reduced to handy or auto on both read and write. zielGeraet turns the choice into an
 * AudioDeviceInfo, and anwenden passes it on. dbfs and spitze turn raw 16-bit samples into a
 * level.
 */
package de.quaririx.app.streaming

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import io.livekit.android.room.Room
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import livekit.org.webrtc.audio.JavaAudioDeviceModule

/**
 * DJ-Audio-Eingang: Wahl zwischen Handy-Mikrofon und externem Eingang.
 */
object DjEingang {
  const val PREF_MODUS = "stream_setup_dj_eingang"
  const val AUTO = "auto"
  const val HANDY = "handy"

  /** Kurzform eines Eingabegeräts. */
  data class Geraet(val id: Int, val typ: Int, val name: String)

  /** Externe Eingänge: USB und Line. */
  private val EXTERN = setOf(
    AudioDeviceInfo.TYPE_USB_DEVICE,
    AudioDeviceInfo.TYPE_USB_ACCESSORY,
    AudioDeviceInfo.TYPE_USB_HEADSET,
    AudioDeviceInfo.TYPE_LINE_ANALOG,
    AudioDeviceInfo.TYPE_LINE_DIGITAL,
  )

  fun modus(ctx: Context): String {
    val p = ctx.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
    /**
     * A missing or unknown stored value reads as auto.
     */
    return p.getString(PREF_MODUS, AUTO)?.takeIf { it == HANDY || it == AUTO } ?: AUTO
  }

  fun modusSetzen(ctx: Context, modus: String) {
    ctx.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
      .edit().putString(PREF_MODUS, if (modus == HANDY) HANDY else AUTO).apply()
  }

  /** Handy: eingebautes Mikrofon; sonst der erste externe Eingang. */
  fun waehle(bevorzugt: String?, geraete: List<Geraet>): Geraet? = when (bevorzugt) {
    // Only handy picks the built-in mic. Auto, null or any other string picks the first external
    // input in list order, and no match gives null.
    HANDY -> geraete.firstOrNull { it.typ == AudioDeviceInfo.TYPE_BUILTIN_MIC }
    else -> geraete.firstOrNull { it.typ in EXTERN }
  }

  private fun eingaenge(ctx: Context): Array<AudioDeviceInfo> = try {
    (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
      .getDevices(AudioManager.GET_DEVICES_INPUTS)
  } catch (_: Throwable) {
    // Any failure counts as having no inputs, so selection then yields null.
    emptyArray()
  }

  fun geraete(ctx: Context): List<Geraet> = eingaenge(ctx).map { it.kurz() }

  fun externesGeraet(ctx: Context): Geraet? = geraete(ctx).firstOrNull { istExtern(it.typ) }

  fun zielGeraet(ctx: Context, modus: String = modus(ctx)): AudioDeviceInfo? {
    val eingaenge = eingaenge(ctx)
    val ziel = waehle(modus, eingaenge.map { it.kurz() }) ?: return null
    // Matching by id returns the original AudioDeviceInfo rather than the short copy.
    return eingaenge.firstOrNull { it.id == ziel.id }
  }

  /**
   * Setzt den bevorzugten Eingang am JavaAudioDeviceModule des Raums.
   */
  fun anwenden(room: Room, ctx: Context) {
    val ziel = zielGeraet(ctx)
    try {
      val adm = room.lkObjects.audioDeviceModule as? JavaAudioDeviceModule
      if (adm == null) {
        Log.w(TAG, "kein JavaAudioDeviceModule — Systemstandard")
        return
      }
      // ziel is null when nothing matched, and the log line below then shows standard.
      adm.setPreferredInputDevice(ziel)
      Log.i(
        TAG,
        "Eingang ${modus(ctx)} → ${ziel?.type?.toString() ?: "standard"}",
      )
    } catch (e: Throwable) {
      Log.w(TAG, "setPreferredInputDevice: ${e.javaClass.simpleName}")
    }
  }

  fun istExtern(typ: Int): Boolean = typ in EXTERN

  fun dbfs(amp: Float): Float {
    // Amplitudes at or below 0.001 map to the -60 floor, which also avoids log10 of zero. For
    // example, 0.5 gives 20·log10(0.5) ≈ -6.0.
    if (amp <= 0.001f) return -60f
    val d = (20f * log10(amp))
    return max(-60f, d)
  }

  /** Spitzenpegel (0..1) der ersten n Samples. */
  fun spitze(puffer: ShortArray, n: Int): Float {
    var max = 0
    for (i in 0 until n) max = maxOf(max, abs(puffer[i].toInt()))
    // Dividing by 32768 maps -32768 to exactly 1.0. n must not exceed the buffer size.
    return max / 32768f
  }

  private const val TAG = "DjEingang"

  private fun AudioDeviceInfo.kurz(): Geraet = Geraet(
    id = id,
    typ = type,
    name = (productName?.toString() ?: "").ifBlank { "USB" },
  )
}
