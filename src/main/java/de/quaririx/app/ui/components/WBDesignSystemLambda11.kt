package de.quaririx.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.watch.clipsFeedScreenLambda
import de.quaririx.app.ui.screens.watch.feinDoppeltippHerzLambda
import de.quaririx.app.ui.screens.watch.streamFeedScreenLambda
import de.quaririx.app.ui.screens.watch.watchScreenLambdaA
import de.quaririx.app.ui.screens.watch.watchScreenLambdaB
import de.quaririx.app.ui.screens.watch.watchScreenLambdaC

// classId selects which composable body this shared lambda class forwards to.
class WBDesignSystemLambda11(
    private val arg0: Int,
    private val arg2: Int,
    private val arg3: Int,
    private val classId: Int,
    private val arg1: Modifier
) : Function2<Composer, Int, Unit> {
    /**
     * p1 is the Composer and p2 the change-flags Int. Both pass through unchanged after the four
     * captured values.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Ids 0 to 6 map one to one. Every other value, negatives included, falls through to
        // watchScreenLambdaC rather than throwing.
        when (classId) {
            // Targets take the values as arg0, arg1, arg2, arg3, so the Modifier goes second even
            // though the constructor takes it last.
            0 -> wbDesignSystemLambdaA(arg0, arg1, arg2, arg3, p1, p2)
            1 -> wbDesignSystemLambdaB(arg0, arg1, arg2, arg3, p1, p2)
            2 -> clipsFeedScreenLambda(arg0, arg1, arg2, arg3, p1, p2)
            3 -> feinDoppeltippHerzLambda(arg0, arg1, arg2, arg3, p1, p2)
            4 -> streamFeedScreenLambda(arg0, arg1, arg2, arg3, p1, p2)
            5 -> watchScreenLambdaA(arg0, arg1, arg2, arg3, p1, p2)
            6 -> watchScreenLambdaB(arg0, arg1, arg2, arg3, p1, p2)
            else -> watchScreenLambdaC(arg0, arg1, arg2, arg3, p1, p2)
        }
    }
}
