/*
 * Bundles an `Int`, a branch number and one further value into a no-argument callback; `invoke`
 * casts that further value to whatever type the chosen function takes.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Argument-less lambdas capturing an index and one further value; [classId]
 * selects the body.
 */
class WatchScreenLambda63(
    val capture0: Int,
    val classId: Int,
    val capture1: Any?,
) : () -> Any? {

    /**
     * Fixes `classId` to 0, whose branch casts `capture1` to a `Function0`.
     */
    constructor(capture0: Int, function: kotlin.jvm.functions.Function0<kotlin.Unit>) : this(capture0, 0, function)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> watchScreenIntAction(
                    capture0,
                    capture1 as kotlin.jvm.functions.Function0<kotlin.Unit>,
                )
            // Here `capture1` goes before the `Int`. Any `classId` other than 0 and 1 takes the
            // default branch and needs a `WatchViewModel` in `capture1`.
            1 -> clipsScrollListAction(
                    capture1 as kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Unit>,
                    capture0,
                )
            else -> watchWatchScreenAction(
                    capture1 as de.quaririx.app.ui.screens.watch.WatchViewModel,
                    capture0,
                )

        }
    }
}
