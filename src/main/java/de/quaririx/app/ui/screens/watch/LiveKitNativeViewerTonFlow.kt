package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wendet bei jedem neuen Wert die Ton-Einstellungen auf alle Ton-Spuren an.
 */
internal class LiveKitNativeViewerTonFlow(
    private val room: Room,
    private val gastTonAktuell: State<String>,
    private val wiedergabeAktuell: State<Boolean>,
    private val tonStummAktuell: State<Boolean>,
    private val sperreAusnahmeAktuell: State<Boolean>,
) : FlowCollector<Boolean> {
    /**
     * The emitted value is ignored. Every emission reapplies all sound settings from their current
     * State values.
     */
    override suspend fun emit(value: Boolean) {
        alleTonSpurenAnwenden(room, gastTonAktuell, wiedergabeAktuell, tonStummAktuell, sperreAusnahmeAktuell)
    }
}
