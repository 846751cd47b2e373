/*
 * Fetches the top likes for an account. A blank account, a failed response or a missing body
 * yields null. A successful body is read and parsed off the main thread.
 */
package de.quaririx.app.ui.components.herzleiste

import de.quaririx.app.data.remote.StreamApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HerzleisteLader {
    suspend fun laden(service: StreamApiService, konto: String): HerzleisteStart? {
        val bereinigtesKonto = konto.trim()
        if (bereinigtesKonto.isBlank()) return null

        // Der Antwortrumpf wird auf dem IO-Dispatcher gelesen und geparst.
        val antwort = service.likeTop(bereinigtesKonto, 10)
        if (!antwort.isSuccessful) {
            // Closing the error body releases the underlying connection.
            antwort.errorBody()?.close()
            return null
        }
        val rumpf = antwort.body() ?: return null
        return withContext(Dispatchers.IO) {
            rumpf.use { HerzleisteParser.start(it.string()) }
        }
    }
}
