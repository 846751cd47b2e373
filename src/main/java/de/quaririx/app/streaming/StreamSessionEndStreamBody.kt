package de.quaririx.app.streaming

import android.util.Log

/**
 * Meldet das Streamende an die API; Fehler werden nur geloggt.
 */
internal suspend fun StreamSession.endStreamBody() {
    try {
        val resp = api.endStream()
        if (!resp.isSuccessful) {
            Log.w("StreamSession", "endStream API failed: ${resp.code()}")
        }
    } catch (e: Exception) {
        // A thrown exception logs only its message, without a stack trace.
        Log.w("StreamSession", "endStream API failed: ${e.message}")
    }
}
