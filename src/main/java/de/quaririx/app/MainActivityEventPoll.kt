/*
 * Pulls an event link out of an incoming intent and requests it on the IO dispatcher, tied to the
 * activity's lifecycle scope. pollEventUrl makes up to three requests and stops at the first 2xx
 * response.
 */
package de.quaririx.app

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import de.quaririx.app.ui.navigation.PushTarget
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Ein Event-Link (https://quaririx.de/e/<id>) im Intent wird im Hintergrund aufgerufen ([pollEventUrl]). */
internal fun MainActivity.eventLinkAbrufen(intent: Intent?) {
    // Returns without launching anything when the intent, its data or the extracted event URL is
    // null.
    val eventUrl = PushTarget.eventUrl(intent?.data) ?: return
    lifecycleScope.launch(Dispatchers.IO) { pollEventUrl(eventUrl) }
}

/** Ruft eventUrl auf, bis zu drei Versuche mit steigender Wartezeit
 * nach jedem Fehlschlag.
 */
suspend fun pollEventUrl(eventUrl: String) {
    for (attempt in 1..3) {
        // Any exception, such as a timeout or inputStream throwing on an error status, counts as a
        // failed attempt.
        val ok = runCatching {
            val conn = (URL(de.quaririx.app.data.remote.server(eventUrl)).openConnection() as HttpURLConnection).apply {
                connectTimeout = 5_000; readTimeout = 5_000
            }
            try {
                val code = conn.responseCode
                conn.inputStream.use { it.readBytes() }
                code in 200..299
            } finally { conn.disconnect() }
        }.getOrDefault(false)
        if (ok) return
        // The wait grows linearly: 2 s after the first failure, then 4 s after the second.
        delay(2_000L * attempt)
    }
}
