package de.quaririx.app.ui.screens.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession

import javax.inject.Inject

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONObject

/**
 * ViewModel fuer das Host-Untermenue: Admin-Daten, Alle-Gaeste-stumm, Fanclub-Zaehler und der Neuaufbau der
 * Verbindung.
 */
@HiltViewModel
class HostUntermenueViewModel @Inject constructor(
    val streamSession: StreamSession,
    private val api: StreamApiService,
) : ViewModel() {

    /** Admin-Daten des laufenden Raums vom Signaling-Server. */
    suspend fun adminDaten(): JSONObject? = streamSession.signaling.getAdminData()

    /**
     * Schaltet alle Gaeste stumm bzw. wieder frei. Null, wenn das Signaling nicht verbunden oder nicht beigetreten
     * ist; sonst true, wenn der Server den neuen Zustand innerhalb von 3 s bestaetigt hat.
     */
    suspend fun alleGaesteStumm(muted: Boolean): Boolean? {
        val sig = streamSession.signaling
        if (!(sig.isConnected.value && sig.isJoined.value)) return null
        return coroutineScope {
            // Vor dem Senden lauschen, damit das Echo nicht verpasst wird.
            val echo = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeoutOrNull(3000L) {
                    sig.forceMuted.first { it == muted }
                }
            }
            sig.muteAllGuests(muted)
            // No matching echo within 3 s gives null here, so the result is false.
            echo.await() != null
        }
    }

    /**
     * Fanclub-Mitgliederzahl fuer den Zaehler im Host-Untermenue. Null bei Fehlern oder ohne Raum - der Zaehler wird
     * dann nicht eingeblendet.
     */
    suspend fun fanclubMitglieder(): Int? = withContext(Dispatchers.IO) {
        // Without a room id no request is made.
        val raumId = streamSession.currentRoomId ?: return@withContext null
        try {
            val response = api.liveFanclub(raumId)
            if (response.isSuccessful) response.body()?.memberCount else null
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Baut die Verbindung neu auf: Selbstheilung am LiveKit-Publish, erzwungener Reconnect und bis zu 90 s Warten
     * auf das Ende des Reconnects. `fertig` bekommt den Ergebnistext fuer die Anzeige.
     */
    fun verbindungNeu(fertig: (fehler: String?) -> Unit) {
        // A second call while a rebuild is running returns without ever calling `fertig`.
        if (neuVerbindenLaeuft) return
        neuVerbindenLaeuft = true
        viewModelScope.launch {
            var fehler: String? = null
            // Selbstheilung am LiveKit-Publish.
            try {
                streamSession.selbstheilungLiveKit()
            } catch (e: Exception) {
                // A null message becomes an empty text, and longer messages are cut to 50
                // characters.
                fehler = AppTexte.s(
                    R.string.host_untermenue_video_rebuild_failed,
                    e.message?.take(50).orEmpty()
                )
            }
            // Erzwungener Reconnect, sofern nicht schon einer laeuft.
            if (streamSession.state.value != StreamSession.StreamState.RECONNECTING) {
                streamSession.handleReconnect(force = true)
            }
            // 90 s Abbruchfrist.
            val finalState = withTimeoutOrNull(90_000L) {
                // The wait ends at the first state other than RECONNECTING; it is null after 90 s.
                streamSession.state.first { it != StreamSession.StreamState.RECONNECTING }
            }
            // The flag is reset before `fertig`, so the callback may start another rebuild.
            neuVerbindenLaeuft = false
            fertig(
                when {
                    finalState == null -> AppTexte.s(R.string.host_untermenue_reconnect_pending)
                    // Even when the reconnect ends LIVE, a failed self-heal is reported instead of
                    // the success text.
                    finalState == StreamSession.StreamState.LIVE -> fehler
                        ?: AppTexte.s(R.string.host_untermenue_reconnected_ok)
                    else -> AppTexte.s(R.string.host_untermenue_reconnect_failed)
                }
            )
        }
    }

    private var neuVerbindenLaeuft = false
}
