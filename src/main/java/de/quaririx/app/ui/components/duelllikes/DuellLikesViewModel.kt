package de.quaririx.app.ui.components.duelllikes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Liest den Duell-Like-Stand eines Raums über die API und übergibt ihn
 * der [DuellLikeZentrale].
 */
@HiltViewModel
class DuellLikesViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    fun laden(raum: String) {
        // A blank room name returns before any request is started.
        if (raum.isBlank()) return
        viewModelScope.launch {
            // Fehler bei Abruf oder Lesen des Bodys ergeben einfach keinen Text.
            val body = runCatching {
                val r = withContext(Dispatchers.IO) { api.duellLikes(raum.trim()) }
                // A non-success response yields no text, just like a thrown error.
                if (r.isSuccessful) r.body()?.string() else null
            }.getOrNull()
            val start = DuellLikeParser.startwert(body)
            // Only a parsed start value reaches the Zentrale, so a failed or unreadable response
            // leaves its state unchanged.
            if (start != null) DuellLikeZentrale.startwert(start.first, start.second)
        }
    }
}
