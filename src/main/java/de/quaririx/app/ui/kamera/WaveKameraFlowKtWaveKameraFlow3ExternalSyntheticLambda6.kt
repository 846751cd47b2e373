/*
 * Runs one of three no-argument actions picked by classId, passing the captured value and the
 * Boolean state.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

internal class WaveKameraFlowKtWaveKameraFlow3ExternalSyntheticLambda6(private val captured: Any?, private val state: MutableState<Boolean>, private val classId: Int) : () -> Any? {
    /**
     * 0 and 1 expect a KameraViewModel; any other classId expects a Kontakt callback.
     */
    override fun invoke() = when(classId) {
        0 -> {WaveKameraFlowKtWaveKameraFlow3.onSchliessenAktion((captured) as KameraViewModel, state)}
        1 -> {WaveKameraFlowKtWaveKameraFlow3.onZuruecksetzen((captured) as KameraViewModel, state)}
        else -> {KontaktAuswahlKtKontaktAuswahlBlatt1.onBestaetigen((captured) as (Kontakt) -> Unit, state)}
    }
}
