package de.quaririx.app.ui.screens.info

import androidx.compose.runtime.MutableState

class InfoScreenStateLambda(
    private val state: MutableState<*>,
    // Selects which state action is run
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Variants 0 to 3 each select their own action. Any other value, negatives included, runs
        // the fourth action.
        return when (variant) {
            0 -> infoScreenStateAction(state)
            1 -> InfoScreenItemActions.firstStateAction(state)
            2 -> InfoScreenItemActions.secondStateAction(state)
            3 -> InfoScreenItemActions.thirdStateAction(state)
            else -> InfoScreenItemActions.fourthStateAction(state)
        }
    }
}
