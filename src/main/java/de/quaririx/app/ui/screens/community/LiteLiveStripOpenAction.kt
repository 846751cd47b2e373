/*
 * A no-argument callback that passes its stored room to onOpen when invoked.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

private class LiteLiveStripOpenAction(
    private val onOpen: (Room) -> Unit,
    private val room: Room
) : () -> Unit {
    override fun invoke() {
        onOpen(room)
    }
}
