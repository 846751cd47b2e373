package de.quaririx.app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.data.remote.StreamApiService

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Minimal-ViewModel, das auf Battle- und Duett-Einladungen antwortet.
 * Nutzt DI für die API.
 */
@HiltViewModel
class GlobalBattleInviteViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Antwortet auf eine Einladung. [art] = "duet" nutzt den Duett-Endpunkt, sonst den
     * Battle-Endpunkt. Liefert goLive true zurück, wenn angenommen wurde und das Backend
     * "needGoLive" = true mitgibt. Fehler → false.
     */
    fun respond(battleId: String, accepted: Boolean, art: String = "battle", onDone: (goLive: Boolean) -> Unit) {
        viewModelScope.launch {
            var goLive = false
            try {
                val resp = if (art == "duet") api.respondDuetInvite(battleId, mapOf("accepted" to accepted))
                           else api.respondBattleInvite(battleId, mapOf("accepted" to accepted))
                @Suppress("UNCHECKED_CAST")
                val body = resp.body() as? Map<String, Any?>
                // Only a literal Boolean true counts. A missing key, a body that isn't a map, or a
                // declined invite all give false.
                goLive = accepted && (body?.get("needGoLive") == true)
            } catch (e: Exception) {
                // Fehler → goLive bleibt false
            }
            // Reached both on success and after a caught exception, so the caller gets one answer
            // per call.
            onDone(goLive)
        }
    }
}
