/*
 * Returns getVideoConfig's result for the given username, which may be null.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoPlayerConfig

internal suspend fun StreamFeedViewModel.feedRasterGasteVideoConfig(username: String): VideoPlayerConfig? =
    getVideoConfig(username)
