/*
 * Passes a name to the view model's toggleFollow as a plain (String) -> Unit.
 */
package de.quaririx.app.ui.screens.trending

import de.quaririx.app.ui.screens.watch.StreamFeedViewModel

internal class ToggleFollowFunction(private val receiver: StreamFeedViewModel) : (String) -> Unit {
    override fun invoke(name: String) = receiver.toggleFollow(name)
}
