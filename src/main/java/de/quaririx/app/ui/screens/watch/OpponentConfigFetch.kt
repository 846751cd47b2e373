/*
 * Wraps WatchViewModel.getOpponentConfig as a suspend (String) function value, so it can be passed
 * where such a function is expected.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoPlayerConfig

// Anonyme Lambda-/Komponenten-Klassen, extrahiert aus WatchScreen.

internal class OpponentConfigFetch(
    private val viewModel: WatchViewModel
) : suspend (String) -> VideoPlayerConfig? {
    override suspend fun invoke(u: String) = viewModel.getOpponentConfig(u)
}
