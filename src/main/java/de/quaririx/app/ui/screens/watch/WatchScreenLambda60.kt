package de.quaririx.app.ui.screens.watch

/**
 * Argument-less lambdas of the watch screen; [classId] selects the body.
 */
class WatchScreenLambda60(val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Every value other than 0, 1 and 2 runs the last action.
        return when (classId) {
            0 -> watchScreenAction0()
            1 -> watchScreenAction1()
            2 -> watchScreenAction2()
            else -> watchScreenAction3()

        }
    }
}
