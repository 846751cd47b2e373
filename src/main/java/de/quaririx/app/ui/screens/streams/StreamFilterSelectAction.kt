/*
 * A no-argument callback that passes its stored filter to the view model's setFilter.
 */
package de.quaririx.app.ui.screens.streams

internal class StreamFilterSelectAction(
    private val viewModel: StreamsViewModel,
    private val filter: StreamFilter,
) : () -> Unit {
    override fun invoke() {
        viewModel.setFilter(filter)
    }
}
