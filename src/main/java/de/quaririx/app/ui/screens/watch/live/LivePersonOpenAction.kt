/*
 * Click handler that gives a ranked person's username, not a room, to the stream-opening callback.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LivePerson

internal class LivePersonOpenAction(
    private val onOpenStream: (String?) -> Unit,
    private val person: LivePerson,
) : () -> Unit {
    override fun invoke() {
        onOpenStream(person.username)
    }
}
