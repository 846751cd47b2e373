package de.quaririx.app.ui.screens.host

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.profiltyp.typFehlerAusJson
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Lädt die Show-Einstellungen (FSK18 Show und Ticket-Show), startet Shows
 * und schaltet den Nutzer als DJ frei.
 */
@HiltViewModel
class FskShowViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    private val _stand = MutableStateFlow<ShowEinstellung?>(null)
    val stand: StateFlow<ShowEinstellung?> = _stand.asStateFlow()

    private val _ticket = MutableStateFlow<ShowEinstellung?>(null)
    val ticket: StateFlow<ShowEinstellung?> = _ticket.asStateFlow()

    /** Zählt die Ticket-Abfragen, damit eine spät eintreffende ältere
     *  Antwort keinen neueren Stand überschreibt. */
    private val ticketAbfrage = AtomicLong(0)

    /** Lädt die Einstellung der angegebenen Art (FSK18 Show oder Ticket);
     *  im Fehlerfall bleibt der Stand unverändert. */
    private suspend fun ladenArt(art: String): ShowEinstellung? {
        // Nur Ticket-Abfragen werden gezählt: die neuere Abfrage gewinnt.
        val ticketGeneration =
            if (art == ART_TICKET) ticketAbfrage.incrementAndGet() else 0L
        val einstellung = try {
            withTimeoutOrNull(LADE_TIMEOUT_MS) {
                val response = if (art == ART_TICKET) {
                    api.showEinstellungArt(ART_TICKET)
                } else {
                    api.showEinstellung()
                }
                // A non-success status leaves the state unchanged, the same as a timeout.
                if (!response.isSuccessful) return@withTimeoutOrNull null
                // An empty or missing body makes JSONObject throw, which the catch below turns
                // into null, so the state stays unchanged.
                showEinstellungAusJson(JSONObject(response.body()?.string().orEmpty()), art)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as a load failure.
            throw e
        } catch (e: Exception) {
            Log.w("FskShow", "einstellung $art: ${e.javaClass.simpleName}")
            null
        }
        // If a newer ticket request started meanwhile, this result is dropped and the current
        // state is returned, even when this one failed or succeeded.
        if (art == ART_TICKET && ticketGeneration != ticketAbfrage.get()) {
            return _ticket.value // neuere Abfrage gewinnt, kein Überschreiben
        }
        if (einstellung != null) {
            if (art == ART_TICKET) _ticket.value = einstellung else _stand.value = einstellung
            // Laufende Show sofort beim Host vermerken.
            if (einstellung.laeuft) FskShowHost.setzen(true, art)
        }
        return einstellung
    }

    /**
     * Schaltet den Nutzer als DJ frei und prüft danach die Ticket-Show.
     * Null heißt: jetzt darf als DJ gestartet werden; sonst der
     * verständliche Hinweistext.
     */
    suspend fun alsDjFreischalten(): String? {
        val fehler = try {
            val ergebnis = withTimeoutOrNull(START_TIMEOUT_MS) {
                api.creatorTypSetzen(mapOf("typ" to TYP_DJ, "an" to true))
            } ?: return AppTexte.s(R.string.eintritt_keine_verbindung)
            if (ergebnis.isSuccessful) {
                null // als DJ eingetragen
            } else {
                // Fehlertext aus der Serverantwort.
                val fehlerJson = runCatching {
                    JSONObject(ergebnis.errorBody()?.string().orEmpty())
                }.getOrNull()
                typFehlerAusJson(ergebnis.code(), fehlerJson).text
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FskShow", "als DJ: ${e.javaClass.simpleName}")
            AppTexte.s(R.string.eintritt_keine_verbindung)
        }
        if (fehler != null) return fehler
        // The DJ type is already set at this point, but a failed ticket load still returns the
        // no-connection text.
        val ticketStand = ladenTicket() ?: return AppTexte.s(R.string.eintritt_keine_verbindung)
        // Null only when the ticket show is shown; otherwise the reason text for its grund.
        return if (!ticketStand.zeigen) ticketGrundText(ticketStand.grund) else null
    }

    /** Lädt die Einstellung der FSK18 Show. */
    suspend fun laden(): ShowEinstellung? = ladenArt("fsk18")

    /** Lädt die Einstellung der Ticket-Show. */
    suspend fun ladenTicket(): ShowEinstellung? = ladenArt(ART_TICKET)

    /**
     * Startet die Show mit den gewählten Werten. Liefert Ok mit den vom
     * Server gesetzten Werten oder Fehler mit der verständlichen Meldung.
     */
    suspend fun starten(werte: Fsk18ShowWerte, art: String = "fsk18"): ShowStartErgebnis {
        val ticket = art == ART_TICKET
        val fehlerText = AppTexte.s(if (ticket) R.string.ticket_fehler else R.string.show_fehler)
        return try {
            val ergebnis = withTimeoutOrNull(START_TIMEOUT_MS) {
                api.showStarten(
                    if (ticket) {
                        // Ticket shows always send ue21 false and the art; the FSK18 request sends
                        // no art.
                        mapOf("preis" to werte.preis, "ue21" to false, "art" to ART_TICKET)
                    } else {
                        mapOf("preis" to werte.preis, "ue21" to werte.ue21)
                    },
                )
            } ?: return ShowStartErgebnis.Fehler(AppTexte.s(R.string.eintritt_keine_verbindung))
            if (!ergebnis.isSuccessful) {
                return ShowStartErgebnis.Fehler(
                    fskShowFehlerText(ergebnis.errorBody()?.string(), fehlerText),
                )
            }
            val antwort = runCatching {
                JSONObject(ergebnis.body()?.string().orEmpty())
            }.getOrElse { JSONObject() }
            if (!antwort.optBoolean("ok", false)) {
                return ShowStartErgebnis.Fehler(fehlerText)
            }
            val show = antwort.optJSONObject("show")
            val gesetzt = Fsk18ShowWerte(
                preis = if (show != null) show.optInt("preis", werte.preis) else werte.preis,
                // Ticket-Shows sind nie ue21.
                ue21 = !ticket && (show?.optBoolean("ue21", werte.ue21) ?: werte.ue21),
            )
            // Show läuft: beim Host vermerken.
            FskShowHost.setzen(true, art)
            // Lokalen Stand sofort als laufend markieren.
            if (ticket) {
                // copy on a null state stays null, so a show started before any load is not marked
                // as running here.
                _ticket.value = _ticket.value?.copy(laeuft = true)
            } else {
                _stand.value = _stand.value?.copy(laeuft = true)
            }
            ShowStartErgebnis.Ok(gesetzt)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FskShow", "start: ${e.javaClass.simpleName}")
            ShowStartErgebnis.Fehler(AppTexte.s(R.string.eintritt_keine_verbindung))
        }
    }

    /**
     * Meldet dem Server den Gang live, sofern die FSK18 Show oder die
     * Ticket-Show angezeigt wird. Fehler werden nur protokolliert.
     */
    suspend fun vorLive() {
        // Only loads when nothing is cached yet, so a cached value is used even if it is outdated.
        val stand = _stand.value ?: laden()
        val ticket = _ticket.value ?: ladenTicket()
        // Skipped when neither show is shown, including when both loads failed.
        if ((stand == null || !stand.zeigen) && (ticket == null || !ticket.zeigen)) return
        try {
            // A timeout returns null and is ignored, like the other errors.
            withTimeoutOrNull(LADE_TIMEOUT_MS) { api.showVorLive() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FskShow", "vor-live: ${e.javaClass.simpleName}")
        }
    }

    private companion object {
        /** Art der Ticket-Show (API Konstante) */
        const val ART_TICKET = "ticket"
        const val TYP_DJ = "dj"
        const val LADE_TIMEOUT_MS = 6_000L
        /**
         * Starting and DJ setup wait twice as long as loading.
         */
        const val START_TIMEOUT_MS = 12_000L
    }
}
