/*
 * Wraps WatchViewModel.adventOeffnen as a two-argument function object; each call passes the id
 * and the callback through unchanged.
 */
package de.quaririx.app.ui.screens.watch

/** Verweis auf [WatchViewModel.adventOeffnen]. */
internal class AdventOeffnen(private val viewModel: WatchViewModel) : (String, (Any?) -> Unit) -> Unit {

    override fun invoke(id: String, onDone: (Any?) -> Unit) = viewModel.adventOeffnen(id, onDone)
}
