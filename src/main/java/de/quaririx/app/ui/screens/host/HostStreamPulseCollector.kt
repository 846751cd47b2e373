/*
 * Shows a pulse burst for each username that arrives, skipping the host's own.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamPulseCollector(
    private val viewModel: HostStreamViewModel,
    private val pulseBursts: SnapshotStateList<HostPulseBurst>,
    private val scope: CoroutineScope,
    private val pulseEnabled: MutableState<Boolean>,
    private val pulseSequence: MutableLongState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // This check is exact and case-sensitive, unlike the like collector, so a name that
        // differs from the host's only in case still pulses.
        if (value == viewModel.myUsername) return
        showHostPulse(
            bursts = pulseBursts,
            scope = scope,
            pulseEnabled = pulseEnabled,
            pulseSequence = pulseSequence,
            viewerLabel = value.takeIf { it.isNotBlank() }?.let { "@$it" },
        )
    }
}
