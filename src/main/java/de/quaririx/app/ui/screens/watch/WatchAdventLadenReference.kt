/*
 * Wraps WatchViewModel.adventLaden as a suspend function object; each invocation calls it again
 * and returns its possibly null AdventStatus.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.components.advent.AdventStatus

/** Verweis auf [WatchViewModel.adventLaden]. */
internal class AdventLaden(private val viewModel: WatchViewModel) : (suspend () -> AdventStatus?) {

    override suspend fun invoke(): AdventStatus? {
        return viewModel.adventLaden()
    }
}
