package de.quaririx.app.ui.components.advent

import androidx.compose.runtime.internal.StabilityInferred
import de.quaririx.app.data.remote.StreamApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@StabilityInferred(parameters = 1)
object AdventLader {

    /**
     * Never throws for a failed call: an exception, a non-success status or a missing body all
     * give null.
     */
    private suspend fun ladenOhneFrist(service: StreamApiService): AdventStatus? {
        val ans = runCatching { service.advent() }.getOrNull() ?: return null
        if (!ans.isSuccessful) {
            // Closes the unread error body so the response releases its connection.
            ans.errorBody()?.close()
            return null
        }
        val body = ans.body() ?: return null
        // Body lesen und parsen laufen auf Dispatchers.IO (nicht auf dem Main-Thread).
        return withContext(Dispatchers.IO) { body.use { AdventParser.status(it.string()) } }
    }

    /** Lädt den Monats-Status; liefert null bei Fehler oder Zeitüberschreitung. */
    suspend fun laden(service: StreamApiService): AdventStatus? =
        withTimeoutOrNull(10_000L) { ladenOhneFrist(service) }
}
