package de.quaririx.app.streaming

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Pegel-Messer für den DJ-Eingang im Stream-Setup: liest den gewählten Eingang ([DjEingang]) mit
 * AudioRecord in einem eigenen Thread und meldet den Spitzenpegel jedes Blocks in dBFS (−60..0)
 * als [pegelDb]. Ohne Mikrofonrecht oder ohne nutzbaren Eingang bleibt die Messung aus.
 */
class PegelMesser(private val context: Context) {
  private val _pegelDb = MutableStateFlow(-60f)
  val pegelDb: StateFlow<Float> = _pegelDb.asStateFlow()

  private val _laeuft = MutableStateFlow(false)
  /** Ob gerade gemessen wird. */
  val laeuft: StateFlow<Boolean> = _laeuft.asStateFlow()

  @Volatile private var thread: Thread? = null
  @Volatile private var record: AudioRecord? = null

  /** Startet die Messung am aktuell gewählten Eingang; läuft sie schon, bleibt es dabei. */
  @Synchronized
  fun starten() {
    if (thread != null) return
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
      Log.i(TAG, "kein Mikrofonrecht — keine Messung")
      return
    }
    val groesse = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    if (groesse <= 0) return
    val r = try {
      AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, groesse * 2)
    } catch (e: Throwable) {
      Log.w(TAG, "AudioRecord: ${e.javaClass.simpleName}")
      return
    }
    if (r.state != AudioRecord.STATE_INITIALIZED) {
      r.release()
      return
    }
    // Ohne passenden Eingang misst der Systemstandard.
    DjEingang.zielGeraet(context)?.let { r.setPreferredDevice(it) }
    record = r
    val puffer = ShortArray(groesse)
    thread = Thread({
      try {
        r.startRecording()
        _laeuft.value = true
        while (!Thread.currentThread().isInterrupted) {
          val n = r.read(puffer, 0, puffer.size)
          if (n < 0) break
          if (n > 0) _pegelDb.value = DjEingang.dbfs(DjEingang.spitze(puffer, n))
        }
      } catch (e: Throwable) {
        Log.w(TAG, "Messung beendet: ${e.javaClass.simpleName}")
      } finally {
        runCatching { r.stop() }
        r.release()
        _laeuft.value = false
        _pegelDb.value = -60f
        synchronized(this@PegelMesser) {
          if (thread === Thread.currentThread()) thread = null
          if (record === r) record = null
        }
      }
    }, "PegelMesser").also { it.start() }
  }

  /** Beendet die Messung; das Lesen kehrt zurück und der Thread gibt den Recorder frei. */
  @Synchronized
  fun stoppen() {
    val t = thread ?: return
    thread = null
    t.interrupt()
    runCatching { record?.stop() }
    record = null
  }

  private companion object {
    const val TAG = "PegelMesser"
    const val RATE = 44_100
  }
}
