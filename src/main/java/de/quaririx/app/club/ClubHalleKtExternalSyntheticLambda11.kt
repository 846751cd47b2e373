/*
 * Stores two values and two flags in one single-argument function. When it is called, it casts
 * them back and passes them to registerEingangEffect, StreamFeedViewModel.matchesLiveStream or
 * handlePipAktion. Each constructor fixes lambdaId and what the four fields hold, so the branch in
 * invoke must read them as the types that constructor stored.
 */
package de.quaririx.app.club

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.pip.PipAktion
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import de.quaririx.app.ui.screens.watch.handlePipAktion

// Several lambdas share this class; lambdaId selects the body that runs.
class ClubHalleKtExternalSyntheticLambda11 : Function1<Any?, Any?> {
    val lambdaId: Int
    val firstValue: Any?
    val firstFlag: Boolean
    val secondValue: Any?
    val secondFlag: Boolean

    /**
     * Id 2 keeps each flag next to its function, so handlePipAktion receives function, flag, other
     * function, other flag in that order.
     */
    constructor(function: Function1<*, *>, flag: Boolean, otherFunction: Function1<*, *>, otherFlag: Boolean) {
        lambdaId = 2
        firstValue = function
        firstFlag = flag
        secondValue = otherFunction
        secondFlag = otherFlag
    }

    constructor(flag: Boolean, text: String, otherFlag: Boolean, set: LinkedHashSet<*>) {
        lambdaId = 1
        firstFlag = flag
        firstValue = text
        secondFlag = otherFlag
        secondValue = set
    }

    constructor(flag: Boolean, otherFlag: Boolean, eingang: ClubEingang, state: State<*>) {
        lambdaId = 0
        firstFlag = flag
        secondFlag = otherFlag
        firstValue = eingang
        secondValue = state
    }

    /**
     * The argument must be a DisposableEffectScope for id 0, a FeedItem.LiveStream for id 1 and a
     * PipAktion for any other id. A mismatched argument throws ClassCastException here.
     */
    override fun invoke(argument: Any?): Any? {
        return when (lambdaId) {
            0 -> registerEingangEffect(firstFlag, secondFlag, firstValue as ClubEingang, secondValue as State<*>, argument as DisposableEffectScope)
            1 -> StreamFeedViewModel.matchesLiveStream(firstFlag, firstValue as String, secondFlag, secondValue as LinkedHashSet<*>, argument as FeedItem.LiveStream)
            else -> handlePipAktion(firstValue as Function1<*, *>, firstFlag, secondValue as Function1<*, *>, secondFlag, argument as PipAktion)
        }
    }
}
