package de.quaririx.app.ui.screens.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.domain.repository.SocialRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class LiveFreigabeViewModel @Inject constructor(
    private val social: SocialRepository,
) : ViewModel() {

    private val _zustand = MutableStateFlow(LiveFreigabe.PRUEFT)
    val zustand: StateFlow<LiveFreigabe> = _zustand.asStateFlow()

    private var gestartet = false

    /** Idempotent — prüft genau einmal pro ViewModel. Fail-open bei Unklarheit. */
    fun pruefen() {
        if (gestartet) return
        gestartet = true
        viewModelScope.launch {
            // Begrenzt: nach 8 s gilt der Status als unbekannt, statt den
            // Spinner ewig zu zeigen.
            val status = withTimeoutOrNull(8_000) {
                social.getParentalStatus().getOrNull()
            }
            _zustand.value = when {
                // Unbekannter Status (Timeout/Fehler) → fail-open.
                status == null -> LiveFreigabe.UNBEKANNT
                // Volljährig nach Alter → immer frei.
                !status.isUnderage -> LiveFreigabe.FREI
                // Minderjährig → nur mit eltern-bestätigter Zustimmung frei.
                status.isApproved -> LiveFreigabe.FREI
                // Sicher minderjährig, ohne Zustimmung → sperren.
                else -> LiveFreigabe.GESPERRT
            }
        }
    }
}
