package de.quaririx.app.ui.components.wellemachen

import de.quaririx.app.data.remote.StreamApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WelleMachenLader {

    /**
     * Lädt den Start über den Dienst und parst ihn auf dem IO-Dispatcher.
     * Liefert null bei leerer Eingabe, Fehlerantwort oder fehlendem Rumpf.
     */
    suspend fun laden(service: StreamApiService, text: String): WelleMachenStart? {
        val eingabe = text.trim()
        // Trimmed first, so whitespace-only input returns null without any request.
        if (eingabe.isBlank()) return null
        val response = service.wellen(eingabe)
        if (!response.isSuccessful) {
            // The error body is closed so that its connection is released.
            response.errorBody()?.close()
            return null
        }
        val rumpf = response.body() ?: return null
        return withContext(Dispatchers.IO) {
            // use closes the body even when parsing throws.
            rumpf.use { WelleMachenParser.start(it.string()) }
        }
    }
}
