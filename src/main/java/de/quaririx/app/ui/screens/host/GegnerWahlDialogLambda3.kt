/*
 * Adapts a one-argument callback to one of four handlers picked by classId, keeping each handler's
 * extra arguments in shared untyped fields. The first constructor fixes classId 0 and stores a
 * function and a SnapshotStateList for the candidate branch. The second takes an explicit id and
 * stores a MutableState and a MutableIntState for the three feed branches. On invoke, the argument
 * and the fields are cast to the types the chosen branch expects, so the constructor used and the
 * id must agree.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.model.BattleCandidate
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import de.quaririx.app.ui.screens.watch.clipsFeedLambda
import de.quaririx.app.ui.screens.watch.streamFeedLikeLambda
import de.quaririx.app.ui.screens.watch.streamFeedSocialLambda

class GegnerWahlDialogLambda3 : Function1<Any, Any?> {
    val classId: Int
    val kandidaten: Boolean
    /**
     * Holds either a SnapshotStateList or a MutableIntState, depending on which constructor ran.
     */
    val laden: Any
    val maxAuswahl: Int
    /**
     * Holds either a Function1 or a MutableState, depending on which constructor ran.
     */
    val onDismiss: Any

    /**
     * This constructor always sets classId 0, so invoke takes the gegnerWahlCandidateLambda branch
     * and needs a BattleCandidate argument.
     */
    constructor(
        b: Boolean,
        function: Function1<Any, Any?>,
        list: SnapshotStateList<Any?>,
        i: Int,
    ) {
        this.classId = 0
        this.onDismiss = function
        this.laden = list
        this.maxAuswahl = i
        this.kandidaten = b
    }

    /**
     * With this constructor, id 1 and ids other than 0 to 2 require a ClipSocialActionResponse
     * argument, and id 2 requires an OrbitPostLikeResult.
     */
    constructor(
        i: Int,
        flag: Boolean,
        state: MutableState<*>,
        state2: MutableIntState,
        id: Int,
    ) {
        this.classId = id
        this.maxAuswahl = i
        this.kandidaten = flag
        this.onDismiss = state
        this.laden = state2
    }

    /**
     * Each cast is unchecked against the fields' declared Any type, so a mismatch throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(k: Any): Any? {
        return when (classId) {
            0 -> gegnerWahlCandidateLambda(
                kandidaten,
                onDismiss as Function1<Any, Any?>,
                laden as SnapshotStateList<Any?>,
                maxAuswahl,
                k as BattleCandidate
            )

            1 -> clipsFeedLambda(
                maxAuswahl,
                kandidaten,
                onDismiss as MutableState<*>,
                laden as MutableIntState,
                k as ClipSocialActionResponse
            )

            2 -> streamFeedLikeLambda(
                maxAuswahl,
                kandidaten,
                onDismiss as MutableState<*>,
                laden as MutableIntState,
                k as StreamFeedViewModel.OrbitPostLikeResult
            )

            else -> streamFeedSocialLambda(
                maxAuswahl,
                kandidaten,
                onDismiss as MutableState<*>,
                laden as MutableIntState,
                k as ClipSocialActionResponse
            )
        }
    }
}
