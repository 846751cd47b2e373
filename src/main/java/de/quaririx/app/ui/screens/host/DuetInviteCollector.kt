/*
 * Copies each duet invite collected from a flow into a Compose state that holds a single pending
 * invite.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.flow.FlowCollector

internal class DuetInviteCollector(
    private val pendingDuetInvite: MutableState<MediasoupSignaling.DuetInvite?>,
) : FlowCollector<MediasoupSignaling.DuetInvite> {
    override suspend fun emit(value: MediasoupSignaling.DuetInvite) {
        // A newer invite overwrites whatever invite the state still holds.
        pendingDuetInvite.value = value
    }
}
