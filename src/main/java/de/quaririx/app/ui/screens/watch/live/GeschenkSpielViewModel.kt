package de.quaririx.app.ui.screens.watch.live

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.LiveSpielSchaltenRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Lädt den Spielstand eines Live-Raums per REST vom Stream-Dienst und
 * schaltet bzw. setzt das Spiel als Host dort um. Der geladene Stand wird in
 * [GeschenkSpielZentrale] abgelegt.
 */
@HiltViewModel
class GeschenkSpielViewModel @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /** Der Raum, für den der Stand zuletzt geladen wurde, und ob dort ein Spiel vorliegt. */
    private val _verfuegbar = MutableStateFlow(GeschenkSpielVerfuegbar())
    val verfuegbar: StateFlow<GeschenkSpielVerfuegbar> = _verfuegbar.asStateFlow()

    private val _laeuft = MutableStateFlow(false)
    val laeuft: StateFlow<Boolean> = _laeuft.asStateFlow()

    /** Einmalige Hinweis-Texte für die Oberfläche (Toast/Snackbar). */
    private val _hinweis = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val hinweis: SharedFlow<String> = _hinweis.asSharedFlow()

    /** Eigener Konto-Name aus dem [TokenStore], getrimmt; leer, wenn keiner gespeichert ist. */
    val eigenerRaum: String get() = tokenStore.username?.trim().orEmpty()

    /** Konto aus dem Stream-JWT - siehe [OrbitLiveLogik.kontoAusJwt]; sonst [eigenerRaum]. */
    val orbitRaum: String get() = OrbitLiveLogik.kontoAusJwt(tokenStore.streamJwt) ?: eigenerRaum

    /** Lädt den aktuellen Spielstand des Raums [room]. */
    fun laden(room: String) {
        val feed = room.trim()
        // A blank room sends no request and leaves verfuegbar unchanged.
        if (feed.isBlank()) return
        viewModelScope.launch {
            try {
                val antwort = api.liveSpiel(feed)
                // An error body is never parsed; the parser gets null instead.
                val zustand = GeschenkSpielParser.parse(
                    if (antwort.isSuccessful) antwort.body()?.string() else null,
                )
                if (antwort.isSuccessful && zustand != null) {
                    GeschenkSpielZentrale.setzen(feed, zustand)
                    _verfuegbar.value = GeschenkSpielVerfuegbar(feed, true)
                    return@launch
                }
                Log.i("GeschenkSpiel", "GET spiel $feed \u2192 HTTP ${antwort.code()} (ausgeblendet)")
                // Erfolg ohne Spielstand oder 404: für diesen Raum gibt es kein Spiel.
                if (antwort.isSuccessful || antwort.code() == 404) {
                    GeschenkSpielZentrale.setzen(feed, null)
                }
                _verfuegbar.value = GeschenkSpielVerfuegbar(feed, false)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below doesn't swallow the
                // cancellation of viewModelScope.
                throw e
            } catch (e: Exception) {
                // Transportfehler sind keine Aussage über den Spielstand: der
                // gespeicherte Stand bleibt unangetastet.
                Log.i("GeschenkSpiel", "GET spiel $feed \u2192 ${e.javaClass.simpleName} (ausgeblendet)")
                _verfuegbar.value = GeschenkSpielVerfuegbar(feed, false)
            }
        }
    }

    /** Schaltet das Spiel des Raums an oder aus. */
    fun schalten(room: String, aktiv: Boolean) {
        hostAktion(
            room,
            if (aktiv) {
                AppTexte.s(R.string.gspiel_overlay_game_running)
            } else {
                AppTexte.s(R.string.gspiel_overlay_game_ended)
            },
        ) {
            api.liveSpielSchalten(room, LiveSpielSchaltenRequest(aktiv))
        }
    }

    /** Setzt das Spiel des Raums zurück. */
    fun zuruecksetzen(room: String) {
        hostAktion(room, AppTexte.s(R.string.gspiel_overlay_game_reset)) {
            api.liveSpielZuruecksetzen(room)
        }
    }

    /**
     * Führt eine Host-Aktion aus, solange keine andere läuft, übernimmt den
     * zurückgemeldeten Spielstand und meldet das Ergebnis über [hinweis].
     */
    private fun hostAktion(
        room: String,
        ok: String,
        call: suspend () -> Response<ResponseBody>,
    ) {
        val k = room.trim()
        // Only one host action runs at a time. The flag is checked and set on the calling thread
        // before launching, so a second tap while a request is pending is silently ignored.
        if (k.isBlank() || _laeuft.value) return
        _laeuft.value = true
        viewModelScope.launch {
            try {
                val antwort = call()
                if (antwort.isSuccessful) {
                    val zustand = GeschenkSpielParser.parse(antwort.body()?.string())
                    // Ohne Spielstand in der Antwort den Stand neu abrufen.
                    if (zustand != null) {
                        GeschenkSpielZentrale.setzen(k, zustand)
                    } else {
                        // This refetch runs as its own coroutine, so the success hint below is
                        // emitted before the state arrives.
                        laden(k)
                    }
                    // With no collector the hint is dropped. With a collector, up to 4 hints are
                    // buffered before tryEmit drops them.
                    _hinweis.tryEmit(ok)
                } else {
                    _hinweis.tryEmit(
                        when (antwort.code()) {
                            401 -> AppTexte.s(R.string.gspiel_overlay_please_login)
                            403 -> AppTexte.s(R.string.gspiel_overlay_host_only)
                            404 -> AppTexte.s(R.string.gspiel_overlay_not_available)
                            else -> AppTexte.s(R.string.gspiel_overlay_failed_code, antwort.code())
                        },
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(AppTexte.s(R.string.gspiel_overlay_no_connection))
            } finally {
                // Cleared in finally so failures and cancellation never leave host actions
                // blocked.
                _laeuft.value = false
            }
        }
    }
}
