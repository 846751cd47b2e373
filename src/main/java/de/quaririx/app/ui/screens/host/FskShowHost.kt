package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Hält, ob gerade eine FSK-Show läuft, und deren [art]. */
@StabilityInferred(parameters = 0)
object FskShowHost {
    private val _laeuft = MutableStateFlow(false)
    val laeuft: StateFlow<Boolean> = _laeuft.asStateFlow()

    private val _art = MutableStateFlow("fsk18")
    val art: StateFlow<String> = _art.asStateFlow()

    /** Nur beim Start [art] mitgeben — beim Stopp wird es ignoriert (bleibt stehen). */
    fun setzen(laeuft: Boolean, art: String = "fsk18") {
        // Set before laeuft, so collectors seeing true already read the matching art.
        if (laeuft) _art.value = art
        _laeuft.value = laeuft
    }
}
