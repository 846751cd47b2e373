/*
 * Wraps WatchViewModel.welleLaden as a suspend function object that takes a username and returns a
 * WelleMachenStart or null.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.components.wellemachen.WelleMachenStart

/** Verweis auf [WatchViewModel.welleLaden]. */
internal class WelleLaden(private val viewModel: WatchViewModel) : suspend (String) -> WelleMachenStart? {

    override suspend fun invoke(username: String) = viewModel.welleLaden(username)
}
