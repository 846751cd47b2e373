package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

/**
 * Navigates to the watch screen for the captured room's effective username.
 */
internal class WatchNavigateAction(
    private val onNavigateToWatch: (String) -> Unit,
    private val room: Room,
) : () -> Unit {
    /**
     * effectiveUsername is read at click time, not when the action is built.
     */
    override fun invoke() {
        onNavigateToWatch(room.effectiveUsername)
    }
}
