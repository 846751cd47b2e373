/*
 * Turns each pulse signal, which carries a sender's username, into an on-screen burst through
 * showPulseBurst. The shared burst list, scope, hearts-off flag and sequence counter are passed
 * straight through. Pulses that carry the viewer's own username are skipped.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class WatchScreenPulseCollector(
    private val viewModel: WatchViewModel,
    private val pulseBursts: SnapshotStateList<WatchPulseBurst>,
    private val coroutineScope: CoroutineScope,
    private val herzenAus: MutableState<Boolean>,
    private val pulseSequence: MutableLongState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Eigene Pulse werden nicht angezeigt.
        if (value == viewModel.myUsername) return
        // A blank username gives a null label, so the burst appears without sender text. Otherwise
        // the localized pulse-from text is formatted with the name.
        val name = value.ifBlank { null }
        showPulseBurst(
            pulseBursts = pulseBursts,
            coroutineScope = coroutineScope,
            herzenAus = herzenAus,
            pulseSequence = pulseSequence,
            label = name?.let { AppTexte.s(R.string.watchscr_pulse_from, it) },
        )
    }
}
