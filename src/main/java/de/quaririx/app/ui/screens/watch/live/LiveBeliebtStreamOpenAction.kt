/*
 * Click handler that gives a popular stream's room to the stream-opening callback each time it is
 * invoked.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveBeliebtStream

internal class LiveBeliebtStreamOpenAction(
    private val onOpenStream: (String?) -> Unit,
    private val stream: LiveBeliebtStream,
) : () -> Unit {
    override fun invoke() {
        onOpenStream(stream.room)
    }
}
