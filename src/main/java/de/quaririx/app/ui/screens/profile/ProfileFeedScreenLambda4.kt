/*
 * Carries a Boolean flag and up to seven bound values for a no-argument action. Kind 0 calls
 * feedClipFlagAction with a clip and a callback, and kind 1 calls mediaFlagAction with a
 * four-argument function and five states. The flag always goes first. The fields state through
 * state3 keep their constructor order in both variants, while first and second change meaning per
 * kind.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip

/** Aktion mit Flag und mehreren Zuständen; [kind] wählt die aufgerufene Funktion. */
class FlaggedStateAction private constructor(
    val kind: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val state: MutableState<Any?>,
    val state1: MutableState<Any?>,
    val state2: MutableState<Any?>,
    val state3: MutableState<Any?>,
) : () -> Any? {

    /**
     * Kind 0 stores every argument in the order given, and invoke reads them back in the same
     * order.
     */
    constructor(
        z: Boolean,
        clip: Clip,
        function: (Any?) -> Any?,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
    ) : this(0, z, clip, function, state, state1, state2, state3)

    // Der letzte Zustand liegt hier im zweiten Feld.
    constructor(
        z: Boolean,
        function: Function4<Any?, Any?, Any?, Any?, Any?>,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
    ) : this(1, z, function, state4, state, state1, state2, state3)

    /**
     * For kind 1, invoke appends second after state3. This puts state4 back at its constructor
     * position, so mediaFlagAction receives state through state4 in order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> feedClipFlagAction(
            flag,
            first as Clip,
            second as (Any?) -> Any?,
            state,
            state1,
            state2,
            state3,
        )
        else -> mediaFlagAction(
            flag,
            first as Function4<Any?, Any?, Any?, Any?, Any?>,
            state,
            state1,
            state2,
            state3,
            second as MutableState<Any?>,
        )
    }
}
