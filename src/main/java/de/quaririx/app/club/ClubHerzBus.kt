package de.quaririx.app.club

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Prozessweiter Bus für Herz-Meldungen; null wird als leerer Text gemeldet. */
object ClubHerzBus {
    private val _fluss = MutableSharedFlow<String>(extraBufferCapacity = 64)
    internal val fluss: SharedFlow<String> = _fluss
    /**
     * There is no replay, and the tryEmit result is ignored, so messages go unseen without a
     * collector or when 64 are pending.
     */
    fun melde(mid: String?) { _fluss.tryEmit(mid ?: "") }
}
