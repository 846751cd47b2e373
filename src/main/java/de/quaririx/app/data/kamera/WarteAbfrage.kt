package de.quaririx.app.data.kamera

import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Ruft die übergebene [abfrage] als eigene `suspend`-Funktion auf und gibt deren Antwort zurück.
 */
internal class WarteAbfrage(
    val abfrage: suspend () -> Response<JsonElement>,
) {
    /**
     * Every call runs abfrage again, and the response is never cached.
     */
    suspend operator fun invoke(): Response<JsonElement> = abfrage()
}
