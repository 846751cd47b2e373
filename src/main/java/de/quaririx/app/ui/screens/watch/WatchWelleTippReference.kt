/*
 * Wraps WatchViewModel.welleTipp as a function object that passes the username and the callback
 * through unchanged.
 */
package de.quaririx.app.ui.screens.watch

/** Verweis auf [WatchViewModel.welleTipp]. */
internal class WelleTipp(private val viewModel: WatchViewModel) : (String, (Any?) -> Unit) -> Unit {
    override fun invoke(username: String, onDone: (Any?) -> Unit) = viewModel.welleTipp(username, onDone)
}
