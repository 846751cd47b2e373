/*
 * Delegates the lookup of a nullable player config for an HLS URL to the view model.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoPlayerConfig

internal suspend fun feedRasterVideoConfig(viewModel: StreamFeedViewModel, hlsUrl: String): VideoPlayerConfig? =
    viewModel.getVideoConfig(hlsUrl)
