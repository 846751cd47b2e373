/*
 * Passes an opponent name to the view model's getOpponentConfig and returns its result, which is
 * null when there is no config.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoPlayerConfig

internal class OpponentConfigLoader(val viewModel: WatchViewModel) {
    suspend fun load(opponent: String): VideoPlayerConfig? = viewModel.getOpponentConfig(opponent)
}
