/*
 * Forwards a stream name to the view model's loadFollowState, for callers that expect a (String)
 * -> Unit.
 */
package de.quaririx.app.ui.screens.trending

import de.quaririx.app.ui.screens.watch.StreamFeedViewModel

/** Bound reference to StreamFeedViewModel.loadFollowState. */
internal class LoadFollowStateFunction(private val receiver: StreamFeedViewModel) : (String) -> Unit {
    override fun invoke(name: String) = receiver.loadFollowState(name)
}
