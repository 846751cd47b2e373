/*
 * A click callback that hands its fixed item to onStatusClick each time it is invoked.
 */
package de.quaririx.app.ui.screens.watch

internal class FeedStatusRailItemClick(
    private val onStatusClick: (FeedStatusItem) -> Unit,
    private val item: FeedStatusItem,
) : () -> Unit {
    override fun invoke() {
        onStatusClick(item)
    }
}
