/*
 * Handles room events from a flow: newly published tracks go to gastRaumTonAbonnierenAbonniere,
 * subscribed remote audio tracks are switched on or off by the tonAn callback and then reported
 * through tonDa, and a disconnect calls getrennt and cancels the given scope.
 */
package de.quaririx.app.ui.screens.watch

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.RemoteAudioTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Beobachtet Events im Gast-Raum, um Tonspuren zu abonnieren.
 */
class GastRaumTonAbonnierenCollector<T>(
    private val tonAn: () -> Boolean,
    private val tonDa: () -> Unit,
    private val getrennt: () -> Unit,
    private val scope: CoroutineScope,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value is cast to RoomEvent, so a flow carrying any other type throws
        // ClassCastException here.
        when (val ev = value as RoomEvent) {
            is RoomEvent.TrackPublished -> {
                gastRaumTonAbonnierenAbonniere(ev.publication)
            }
            is RoomEvent.TrackSubscribed -> {
                val track = ev.track
                if (track is RemoteAudioTrack) {
                    // tonAn is read at subscription time, so each newly subscribed audio track
                    // starts in the sound state current at that moment.
                    track.enabled = tonAn()
                    tonDa()
                }
            }
            is RoomEvent.Disconnected -> {
                getrennt()
                // getrennt runs before the cancel, so the caller is told about the disconnect
                // before work in this scope is cancelled.
                scope.cancel()
            }
            else -> Unit
        }
    }
}
