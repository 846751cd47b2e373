/*
 * Collects app log lines in an in-memory flow that keeps only the newest 200 entries and mirrors
 * each line to Android's log. Error lines are also appended to a cache file. Call init first;
 * until then logFile is null and file writes are skipped.
 */
package de.quaririx.app.streaming

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object DebugLogger {
  private val _logs = MutableStateFlow<List<String>>(emptyList())
  val logs: StateFlow<List<String>> = _logs.asStateFlow()
  private var logFile: File? = null

  /** Legt die Fehlerlogdatei im Cache-Verzeichnis fest. */
  fun init(context: Context) {
    val file = File(context.cacheDir, "quaririx_errors.log")
    // Alte Fehlerlogs löschen wenn zu groß (>500KB)
    if (file.length() > 512_000) file.delete()
    logFile = file
  }

  fun log(tag: String, msg: String) {
    Log.i(tag, msg)
    append("${getTs()} [$tag] $msg")
  }

  fun warn(tag: String, msg: String) {
    Log.w(tag, msg)
    append("${getTs()} [$tag] ⚠️ $msg")
  }

  fun error(tag: String, msg: String, e: Throwable? = null) {
    val full = if (e != null) {
      // Only the first eight trace lines go into the flow and the file, while Log.e still receives
      // the full throwable.
      val trace = e.stackTraceToString().lines().take(8).joinToString("\n")
      "$msg\n$trace"
    } else msg
    Log.e(tag, full, e)
    val line = "${getTs()} [$tag] ❌ $full"
    append(line)
    // In Datei schreiben sofort (append mode)
    try {
      // A failed write is ignored, so the error call itself does not throw.
      logFile?.appendText(line + "\n")
    } catch (_: Exception) {}
  }

  /**
   * Empties only the in-memory list; the error file keeps its lines.
   */
  fun clear() { _logs.value = emptyList() }

  /** Nur die Fehlerzeilen als String. */
  fun getErrorReport(): String = _logs.value
    .filter { it.contains("❌") }
    .joinToString("\n")

  private fun append(line: String) {
    // Appending and then keeping the last 200 drops the oldest line once the list is full. update
    // re-runs the lambda if another writer changed the value in between.
    _logs.update { (it + line).takeLast(200) }
  }

  private fun getTs() = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    .format(Date())
}
