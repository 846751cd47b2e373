/*
 * Pairs a captured no-argument function with a MutableState; invoke passes both, in that order, to
 * the target for classId, and any id outside 0 to 2 reaches the last branch.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

class `ClipsFeedScreenKt$$ExternalSyntheticLambda19`(
    val function: () -> Any?,
    val state: MutableState<*>,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> `$r8$lambda$imdrbiWTHt9bNVPahFtw6dy_jhg`(function, state)
        1 -> `ClipsFeedScreenKt$ClipPlayerPage$5$29`.`$r8$lambda$SZoA_V3vRJUd01GhXMQ3nuIcYQU`(function, state)
        2 -> `StreamFeedScreenKt$FeedUserMiniProfile$5`.`$r8$lambda$23e6m9jCQojTBN3hQ6KMIUpjvAY`(function, state)
        else -> StreamFeedScreenKt.`$r8$lambda$eya6wM1ZovFERweQ8r9k4zSndU4`(function, state)
    }
}
