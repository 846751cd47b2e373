/*
 * A zero-argument callback whose constructor picks its job. The FertigeDatei constructor sets art
 * 0 to discard a finished capture, and the function constructor sets art 1 to pass inputs on
 * through TeilenBildschirmBody.eingabenWeitergeben. The private constructor stores everything
 * untyped, and invoke casts it back.
 */
package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.kamera.FertigeDatei

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda4 private constructor(
    val art: Int,
    val quelle: Any?,
    val ersterZustand: MutableState<*>,
    val zweiterZustand: MutableState<*>,
    val dritterZustand: MutableState<*>,
) : Function0<Any?> {

    constructor(
        datei: FertigeDatei,
        state: MutableState<*>,
        zaehler: MutableIntState,
        state2: MutableState<*>,
    ) : this(0, datei, state, zaehler, state2)

    /**
     * state2 is stored as zweiterZustand and state1 as dritterZustand, and invoke hands them back
     * in the order state, state1, state2.
     */
    constructor(
        funktion: Function2<*, *, *>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) : this(1, funktion, state, state2, state1)

    override fun invoke(): Any? = when (art) {
        0 -> fertigeDateiVerwenden(
            quelle as FertigeDatei,
            ersterZustand,
            zweiterZustand as MutableIntState,
            dritterZustand,
        )
        else -> TeilenBildschirmBody.eingabenWeitergeben(
            quelle as Function2<*, *, *>,
            ersterZustand,
            dritterZustand,
            zweiterZustand,
        )
    }
}

/** Verwerfen: Datei und Stimmen-Dateien löschen, zurück zur Kamera. */
@Suppress("UNCHECKED_CAST")
internal fun fertigeDateiVerwenden(
    e: FertigeDatei,
    ergebnis: MutableState<*>,
    landungsNr: MutableIntState,
    kameraOffen: MutableState<*>,
) {
    // runCatching swallows a failed delete, so the state reset below still runs.
    runCatching { e.datei.delete() }
    if (e.renderOffen) {
        e.projekt.stimmenDateienLoeschen()
    }
    (ergebnis as MutableState<FertigeDatei?>).value = null
    // Each discard raises landungsNr by one, for example from 3 to 4.
    landungsNr.intValue++
    (kameraOffen as MutableState<Boolean>).value = true
}
