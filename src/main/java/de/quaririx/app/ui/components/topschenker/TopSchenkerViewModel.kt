package de.quaririx.app.ui.components.topschenker

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.data.remote.StreamApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class TopSchenkerViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Top-5-Schenker eines Raums holen. Die Antwort trägt die Raum-ID –
     * stammt sie nicht vom angeforderten Raum, wird sie verworfen.
     * Leise: null bei Fehlern oder erfolgloser Antwort.
     */
    suspend fun laden(raum: String): List<LivePerson>? = runCatching {
        // Runs the network call off the caller's dispatcher.
        val antwort = withContext(Dispatchers.IO) {
            api.liveTopSchenker(raum, TopSchenkerLogik.MAX)
        }
        // An HTTP error, an empty body or a response for another room gives null. An empty list
        // means a valid response with no entries.
        antwort.takeIf { it.isSuccessful }?.body()
            ?.takeIf { TopSchenkerLogik.passt(it.roomId, raum) }
            ?.let { TopSchenkerLogik.filtern(it.top) }
    }.getOrNull()
}
