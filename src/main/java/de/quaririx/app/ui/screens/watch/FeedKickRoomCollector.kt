/*
 * Writes each room name emitted by a collected String flow into the shared feedKickRaum state,
 * replacing any earlier value.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Speichert den empfangenen Raumnamen in feedKickRaum. */
internal class FeedKickRoomCollector(
    private val feedKickRaum: MutableState<String?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        feedKickRaum.value = value
    }
}
