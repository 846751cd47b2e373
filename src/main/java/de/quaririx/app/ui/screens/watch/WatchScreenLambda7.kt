/*
 * Holds two `String`s, a callback and an `Int`, and forwards them to one of two content functions.
 * Along with them it passes the `Composer` and `Int` that `invoke` receives.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Composable restart lambdas taking a [androidx.compose.runtime.Composer] and
 * an int; [classId] selects the body.
 */
class WatchScreenLambda7(
    val capture0: kotlin.String,
    val capture1: kotlin.String,
    val capture2: kotlin.jvm.functions.Function0<kotlin.Unit>,
    val capture3: kotlin.Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * `classId` 0 selects `watchScreenContent` and any other value selects `streamFeedContent`.
     * Both receive the same captures in the same order, and `second` must be a non-null `Int` or
     * its cast throws.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> watchScreenContent(
                    capture0,
                    capture1,
                    capture2,
                    capture3,
                    first as androidx.compose.runtime.Composer,
                    second as kotlin.Int,
                )
            else -> streamFeedContent(
                    capture0,
                    capture1,
                    capture2,
                    capture3,
                    first as androidx.compose.runtime.Composer,
                    second as kotlin.Int,
                )

        }
    }
}
