/*
 * Holds five bound values behind a private primary constructor. Each of the two public
 * constructors fixes kind and a field order, and invoke undoes that order when it calls the
 * matching top-level function. The fourth field is the only one typed MutableState, because both
 * variants keep a state there.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip

/** Aktion mit fünf gebundenen Werten; [kind] wählt die aufgerufene Funktion. */
class FiveArgumentAction private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: MutableState<Any?>,
    val fifth: Any?,
) : () -> Any? {

    /**
     * Kind 0 stores its arguments in the order given: clip, view model, callback, state, context.
     */
    constructor(
        clip: Clip,
        model: ProfileFeedViewModel,
        function: () -> Any?,
        state: MutableState<Any?>,
        context: Context,
    ) : this(0, clip, model, function, state, context)

    // Der erste Zustand liegt im vierten Feld.
    constructor(
        function: Function4<Any?, Any?, Any?, Any?, Any?>,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
    ) : this(1, function, state1, state2, state, state3)

    /**
     * For kind 1, invoke passes fourth before second and third. As a result, editProfileAction
     * receives the states in their constructor order: state, state1, state2, state3.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> feedClipModelAction(
            first as Clip,
            second as ProfileFeedViewModel,
            third as () -> Any?,
            fourth,
            fifth as Context,
        )
        else -> editProfileAction(
            first as Function4<Any?, Any?, Any?, Any?, Any?>,
            fourth,
            second as MutableState<Any?>,
            third as MutableState<Any?>,
            fifth as MutableState<Any?>,
        )
    }
}
