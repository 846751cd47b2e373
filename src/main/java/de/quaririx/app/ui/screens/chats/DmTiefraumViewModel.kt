package de.quaririx.app.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.data.tiefraum.TiefraumRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * L\u00e4dt den Doppelstern zum DM-Partner. F\u00fcr denselben Partner wird erst neu
 * geladen, wenn die Nachrichtenanzahl seit dem letzten Laden um mindestens 25
 * gewachsen ist.
 */
@HiltViewModel
class DmTiefraumViewModel @Inject constructor(
    private val repo: TiefraumRepository,
) : ViewModel() {
    private val _doppelstern = MutableStateFlow<Doppelstern?>(null)
    val doppelstern = _doppelstern.asStateFlow()
    private val _civFarben = MutableStateFlow<Map<String, Long>>(emptyMap())
    val civFarben = _civFarben.asStateFlow()
    val eigenerName get() = repo.eigenerName

    /** Nachrichtenanzahl beim letzten Laden dieses Partners (-1 = noch nie geladen). */
    private var geladenBeiAnzahl = -1
    private var partner = 0

    init {
        viewModelScope.launch { _civFarben.value = repo.civFarben() }
        viewModelScope.launch { repo.ladeSeesterne() }
    }

    fun start(partner: Int, geladenBeiAnzahl: Int) {
        // Non-positive partner ids are ignored. Because of this, the initial 0 never counts as a
        // partner that has already been loaded.
        if (partner <= 0) return
        val neuerPartner = partner != this.partner
        // For the same partner, a reload happens only after growth of at least 25 messages. For
        // example, a load at 40 messages makes 65 the next threshold. A first load is always
        // forced by -1.
        val genugWachstum = !neuerPartner && (this.geladenBeiAnzahl < 0 ||
            geladenBeiAnzahl - this.geladenBeiAnzahl >= 25)
        if (neuerPartner || genugWachstum) {
            this.partner = partner
            this.geladenBeiAnzahl = geladenBeiAnzahl
            if (neuerPartner) _doppelstern.value = null  // kein altes Bild des vorigen Partners zeigen
            viewModelScope.launch {
                val bild = repo.doppelstern(partner)
                // The image is published only if the partner is still current. Otherwise a slow
                // load for an earlier partner would overwrite the newer partner's image.
                if (this@DmTiefraumViewModel.partner == partner) _doppelstern.value = bild
            }
        }
    }
}
