/*
 * Holds one argument and, on invoke, passes it to one of four parameterless functions picked by
 * classId, casting it to the type that function expects.
 */
package de.quaririx.app.ui.screens.watch

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState

/** Waehlt anhand von classId das aufzurufende parameterlose Lambda. */
internal class LiveWischenKtNullaryDispatch(private val arg: Any, private val classId: Int) : Function0<Any?> {
    /**
     * Ids other than 0, 1 and 2 all take the final branch.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> liveWischenFloatStateLambda(arg as MutableFloatState)
        1 -> streamFullscreenPlayerPagerLambda(arg as PagerState)
        2 -> streamFullscreenPlayerActivityLambda(arg as Activity)
        else -> videoPlayerContainerLambda(arg as Function2<Any?, Any?, Any?>)
    }
}
