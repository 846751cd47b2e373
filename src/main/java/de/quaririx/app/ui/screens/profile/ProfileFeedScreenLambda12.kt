/*
 * Packs four values into a no-argument function whose invoke casts them back and calls one of
 * three top-level functions chosen by kind. The fields have no fixed types, and each kind gives
 * them a different meaning. The field order set at construction must therefore match the casts in
 * invoke, or a cast fails when the action runs.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.tiefraum.KosmetikEintrag
import de.quaririx.app.data.tiefraum.SeesterneStand

/** Aktion mit vier gebundenen Werten; [kind] wählt die aufgerufene Funktion. */
class FourArgumentAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Any? {

    // Der Zustand liegt hier im zweiten Feld, die beiden Callbacks im dritten und vierten.
    constructor(
        profile: PublicUserProfile,
        function: () -> Any?,
        function1: () -> Any?,
        state: MutableState<Any?>,
    ) : this(profile, state, function, function1, 2)

    /**
     * Kind 2 reads third and fourth as the two callbacks and second as the state, undoing the
     * reordering done by the secondary constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> profileFeedClipStatesAction(
            first as Clip,
            second as MutableState<Any?>,
            third as MutableState<Any?>,
            fourth as MutableState<Any?>,
        )
        // Kind 1 has no constructor of its own, so callers must pass the entry, Context, stand and
        // view model in that order to the primary constructor with kind 1.
        1 -> seesterneKosmetikStand(
            first as KosmetikEintrag,
            second as Context,
            third as SeesterneStand,
            fourth as SeesterneViewModel,
        )
        else -> userRowProfileAction(
            first as PublicUserProfile,
            third as () -> Any?,
            fourth as () -> Any?,
            second as MutableState<Any?>,
        )
    }
}
