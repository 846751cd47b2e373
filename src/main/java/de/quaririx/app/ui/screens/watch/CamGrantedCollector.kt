/*
 * Collects cam-granted tokens from signaling, stores the latest one in the view model's granted
 * state and logs the token's room.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling

class CamGrantedCollector(private val viewModel: WatchViewModel) : kotlinx.coroutines.flow.FlowCollector<MediasoupSignaling.CamGrantedToken> {
    override suspend fun emit(value: MediasoupSignaling.CamGrantedToken) {
        viewModel._camGranted.value = value
        android.util.Log.d("WatchViewModel", "cam-granted empfangen: room=${value.room}")
    }
}
