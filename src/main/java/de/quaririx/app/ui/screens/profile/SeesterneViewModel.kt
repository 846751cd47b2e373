package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.tiefraum.AktivErgebnis
import de.quaririx.app.data.tiefraum.KosmetikEintrag
import de.quaririx.app.data.tiefraum.SeesterneStand
import de.quaririx.app.data.tiefraum.TiefraumRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Dünner ViewModel über dem [TiefraumRepository]: laden, umschalten, das
 * Ergebnis melden.
 */
@HiltViewModel
class SeesterneViewModel @Inject constructor(
    private val repo: TiefraumRepository,
) : ViewModel() {

    /** Aktueller Stand mit den aktiven Einträgen — kann null sein. */
    val stand: StateFlow<SeesterneStand?> = repo.seesterne

    /** Platz des Eintrags, dessen Umschaltvorgang gerade läuft. */
    private val _laeuft = MutableStateFlow<String?>(null)
    val laeuft: StateFlow<String?> = _laeuft.asStateFlow()

    /** Lädt den Stand neu. */
    fun laden() {
        viewModelScope.launch { repo.ladeSeesterne() }
    }

    /**
     * Schaltet den Eintrag um: ist er schon aktiv → abschalten, sonst aktiv
     * setzen.
     *
     * [onErgebnis] erhält das Ergebnis; bei [AktivErgebnis.NichtFrei] wird der
     * Stand vorher neu geladen.
     */
    fun umschalten(e: KosmetikEintrag, onErgebnis: (AktivErgebnis) -> Unit) {
        // Without a loaded stand the call returns and onErgebnis is never invoked.
        val s = stand.value ?: return
        // A call made while another runs is dropped the same way, without callback.
        if (_laeuft.value != null) return // ein Umschaltvorgang zur Zeit
        val altAktivId = s.aktiv.fuerPlatz(e.platz)
        // Choosing the entry already active in its slot passes null, switching that slot off.
        val willAbschalten = altAktivId == e.id
        _laeuft.value = e.platz
        viewModelScope.launch {
            val ergebnis = repo.setzeAktiv(e.platz, if (willAbschalten) null else e.id)
            // Cleared before the reload, so a new toggle may start while the stand is refreshing.
            _laeuft.value = null
            if (ergebnis is AktivErgebnis.NichtFrei) {
                // Stand neu laden
                repo.ladeSeesterne()
            }
            // For NichtFrei this runs only after the reload has returned.
            onErgebnis(ergebnis)
        }
    }
}
