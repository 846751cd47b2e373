/*
 * Applies one of four updates to the captured state when invoked: ids 0 to 2 clear the pending
 * share, dismiss the reported dialog or hide the welcome dialog, and any other id closes the
 * sheet.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Callbacks on a single state; classId picks the one that runs.
class StreamFeedScreenLambda83(val state: MutableState<*>, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        val id = classId
        val target = state
        return when (id) {
            0 -> clearAwardSharePending(target)
            1 -> dismissReportedAwardDialog(target)
            2 -> hideWelcomeDialog(target)
            else -> closeVisibleSheet(target)
        }
    }
}
