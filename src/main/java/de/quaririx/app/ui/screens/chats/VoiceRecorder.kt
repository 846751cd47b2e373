package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/** Sprachnotiz-Aufnahme per [MediaRecorder] (AAC in M4A).
 *  Die Datei wird nur bei g\u00fcltiger, nicht verworfener Aufnahme zur\u00fcckgegeben. */
class VoiceRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    var file: File? = null
        private set
    var startedAt: Long = 0
        private set

    fun start(): Boolean = try {
        val out = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // MediaRecorder(Context) exists only from API 31 (S). Older devices have only the
        // deprecated constructor without arguments.
        val rec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context)
        else @Suppress("DEPRECATION") MediaRecorder()
        // fr\u00fch merken, damit ein Fehler unten Recorder und Datei wieder aufr\u00e4umt
        recorder = rec
        file = out
        // MediaRecorder needs this order: source, output format, encoder settings, output file,
        // prepare, start. Calling them out of order throws, which the catch below handles.
        rec.setAudioSource(MediaRecorder.AudioSource.MIC)
        rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        rec.setAudioChannels(1)
        rec.setAudioSamplingRate(44100)
        rec.setAudioEncodingBitRate(64_000)
        rec.setMaxDuration(300_000) // h\u00f6chstens 5 Minuten
        rec.setOutputFile(out.absolutePath)
        rec.prepare()
        rec.start()
        startedAt = System.currentTimeMillis()
        true
    } catch (_: Throwable) {
        release()
        file?.delete(); file = null
        false
    }

    /** Beendet die Aufnahme. Mit [behalten]=true werden Datei und Dauer (Millisekunden, h\u00f6chstens
     *  5 Minuten) zur\u00fcckgegeben, sofern die Aufnahme fehlerfrei, mindestens 0,8 s lang und nicht
     *  leer ist; sonst wird die Datei gel\u00f6scht und null zur\u00fcckgegeben. */
    fun stop(behalten: Boolean): Pair<File, Long>? {
        // The duration is measured before stop and release, so their time is not counted.
        val rohMs = System.currentTimeMillis() - startedAt
        // stop() throws if no valid data was recorded, for example on a very short take. Such a
        // recording is treated as broken and its file is deleted.
        val zerstoert = runCatching { recorder?.stop() }.isFailure
        release()
        val f = file
        file = null
        if (!behalten || zerstoert || f == null || rohMs < 800 || !f.exists() || f.length() == 0L) {
            f?.delete()
            return null
        }
        // The value is clamped to the setMaxDuration limit. For example, 305000 measured ms
        // becomes 300000.
        val dauer = minOf(rohMs, 300_000L) // h\u00f6chstens 5 Minuten
        return f to dauer
    }

    private fun release() {
        // Each call is guarded separately, so a failing reset still leads to release and clears
        // the field.
        runCatching { recorder?.reset() }
        runCatching { recorder?.release() }
        recorder = null
    }
}
