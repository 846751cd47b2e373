/*
 * Holds the account sheet's state in a StateFlow and sends one-off messages as string resource ids
 * through a SharedFlow. wechseln and hinzufuegen first mark the running operation in laeuft. They
 * then call KontoWechsel in viewModelScope, clear the marker, report the result and reload the
 * lists with laden. The check on laeuft lets only one of these two run at a time.
 */
package de.quaririx.app.konten

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Verwaltet die geparkten Konten fürs Konten-Blatt: anzeigen, wechseln, hinzufügen, vergessen.
 */
@HiltViewModel
class KontenViewModel
    @Inject
    constructor(
        private val wechsel: KontoWechsel,
        private val authRepo: AuthRepository,
    ) : ViewModel() {
        private val _stand = MutableStateFlow(KontenStand())
        val stand: StateFlow<KontenStand> = _stand.asStateFlow()

        /** Meldungen (String-Ressource) nach einem Kontowechsel/Hinzufügen. */
        private val _meldung = MutableSharedFlow<Int>(extraBufferCapacity = 2)
        val meldung: SharedFlow<Int> = _meldung.asSharedFlow()

        /** Meldet ein Wechsel-Ergebnis; der Erfolg wird nicht gemeldet. */
        private fun melden(ergebnis: WechselErgebnis) {
            val id =
                when (ergebnis) {
                    // Success returns from melden early, so nothing is emitted.
                    WechselErgebnis.Fertig -> return
                    WechselErgebnis.Abgelaufen -> R.string.konten_abgelaufen
                    WechselErgebnis.Gesperrt -> R.string.konten_gesperrt
                    WechselErgebnis.Grenze -> R.string.konten_grenze
                    WechselErgebnis.UploadLaeuft -> R.string.konten_upload_laeuft
                    is WechselErgebnis.Fehler -> R.string.konten_fehler
                }
            // tryEmit never suspends and its result is ignored. With no collector the id is
            // dropped, and an id that finds the extra buffer of two full is lost as well.
            _meldung.tryEmit(id)
        }

        fun laden() {
            // laeuft is carried over, so a reload during a running operation keeps its marker.
            _stand.value =
                KontenStand(
                    aktiv = wechsel.aktivesKonto(),
                    geparkt = wechsel.geparkt(),
                    kannHinzufuegen = wechsel.kannHinzufuegen(),
                    laeuft = _stand.value.laeuft,
                )
        }

        fun wechseln(ziel: String) {
            // A call made while either operation runs is ignored.
            if (_stand.value.laeuft != null) return
            // This is set before launching, so the UI marks the target row at once and the check
            // holds while the switch suspends.
            _stand.value = _stand.value.copy(laeuft = ziel)
            viewModelScope.launch {
                val ergebnis = wechsel.wechseln(ziel)
                _stand.value = _stand.value.copy(laeuft = null)
                melden(ergebnis)
                laden()
            }
        }

        fun hinzufuegen() {
            if (_stand.value.laeuft != null) return
            // An empty string marks adding, kept apart from null (idle) and usernames (switching).
            _stand.value = _stand.value.copy(laeuft = "")
            viewModelScope.launch {
                val ergebnis = wechsel.hinzufuegen()
                _stand.value = _stand.value.copy(laeuft = null)
                melden(ergebnis)
                laden()
            }
        }

        // Unlike wechseln, this neither checks nor sets laeuft. The lists reload after forgetting.
        fun vergessen(ziel: String) {
            viewModelScope.launch {
                wechsel.vergessen(ziel)
                laden()
            }
        }

        /** Meldet das aktive Konto ab und ruft danach [fertig]. */
        fun abmelden(fertig: () -> Unit) {
            // fertig runs only after logout returns, inside viewModelScope, so it is skipped if
            // the scope is cancelled first.
            viewModelScope.launch {
                authRepo.logout()
                fertig()
            }
        }
    }
