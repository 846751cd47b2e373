package de.quaririx.app.ui.components.duelllikes

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Zentrale fuer Duell-Likes: `staende` haelt die Zaehlerstaende je Duell,
 * `herzen` liefert fluechtige Herzschuebe.
 */
object DuellLikeZentrale {

    const val MAX_DUELLE = 6

    private val _staende = MutableStateFlow<Map<String, DuellLikeStand>>(emptyMap())
    val staende: StateFlow<Map<String, DuellLikeStand>> = _staende.asStateFlow()

    /**
     * With spare buffer and DROP_OLDEST, tryEmit never fails; slow collectors lose the oldest
     * bursts, and bursts emitted with no collector are lost.
     */
    private val _herzen = MutableSharedFlow<DuellHerzSchub>(
        extraBufferCapacity = 32,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val herzen: SharedFlow<DuellHerzSchub> = _herzen.asSharedFlow()

    /**
     * Legt den Stand als neuesten Eintrag ab; behaelt hoechstens [MAX_DUELLE]
     * Duelle, die aeltesten fallen heraus.
     */
    private fun setzen(stand: DuellLikeStand) {
        val staende = _staende.value.toMutableMap()
        // Removing before putting moves the id to the end of insertion order, so the first key is
        // the least recently updated duel.
        staende.remove(stand.battleId)
        staende[stand.battleId] = stand
        while (staende.size > MAX_DUELLE) staende.remove(staende.keys.first())
        _staende.value = staende
    }

    fun ausSocket(daten: Any?) {
        ereignis(DuellLikeParser.ereignis(daten) ?: return)
    }

    /** Eigener Like-Druck: ein Herz sofort, ohne den Zaehler zu aendern. */
    fun eigenerTipp(battleId: String, raum: String) {
        // Stände stay untouched here.
        _herzen.tryEmit(DuellHerzSchub(battleId, raum, 1))
    }

    /**
     * Read, compute and write must not interleave; startwert uses the same lock, and setzen is
     * only called under it.
     */
    @Synchronized
    fun ereignis(e: DuellLikeEreignis) {
        val (neuerStand, herzen) = DuellLikeRechnung.anwenden(stand(e.battleId), e)
        setzen(neuerStand)
        if (herzen > 0) _herzen.tryEmit(DuellHerzSchub(e.battleId, e.roomId, herzen))
    }

    /**
     * Unsynchronized snapshot read; an unknown id yields an empty, inactive stand.
     */
    fun stand(battleId: String): DuellLikeStand =
        _staende.value[battleId] ?: DuellLikeStand(battleId = battleId)

    /** Nimmt einen Startwert mit Likes auf; synchronisiert wie [ereignis]. */
    @Synchronized
    fun startwert(battleId: String, likes: Map<String, Long>) {
        setzen(DuellLikeRechnung.startwert(stand(battleId), battleId, likes))
    }
}
