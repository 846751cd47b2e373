/*
 * Supplies one-argument lambdas that receive a scope. Kind 0 builds lazy list content from two
 * lists and three states, and kind 1 calls clipPlayerDisposableEffect with an ExoPlayer. The scope
 * arrives as the invoke argument and is always passed last.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

/** Callback für Listen- bzw. Effekt-Scopes; [kind] wählt die aufgerufene Funktion. */
class ScopedCallback private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: State<Any?>,
    val fourth: Any?,
    val fifth: MutableState<Any?>,
) : (Any?) -> Any? {

    /**
     * Kind 1 scatters its arguments: player goes to first, s1 to second, state1 to third, s to
     * fourth and state to fifth. Invoke passes them back as player, state, s, s1, state1.
     */
    constructor(
        player: ExoPlayer,
        state: MutableState<Any?>,
        s: String,
        s1: String,
        state1: MutableState<Any?>,
    ) : this(1, player, s1, state1, s, state)

    constructor(
        list: List<Any?>,
        state: State<Any?>,
        state1: State<Any?>,
        list1: List<Any?>,
        state2: MutableState<Any?>,
    ) : this(0, list, state, state1, list1, state2)

    /**
     * Casting third to MutableState for kind 1 succeeds only because that constructor stores a
     * MutableState there; kind 0 may hold a plain State in the same field.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> profileFeedListContent(
            first as List<Any?>,
            second as State<Any?>,
            third,
            fourth as List<Any?>,
            fifth,
            argument as LazyListScope,
        )
        else -> clipPlayerDisposableEffect(
            first as ExoPlayer,
            fifth,
            fourth as String,
            second as String,
            third as MutableState<Any?>,
            argument as DisposableEffectScope,
        )
    }
}
