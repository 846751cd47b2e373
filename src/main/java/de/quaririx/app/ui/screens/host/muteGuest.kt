/*
 * Sets the sender guest's mute state to enable through session signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private fun muteGuest(streamSession: StreamSession, sender: String, enable: Boolean) {
    streamSession.signaling.muteGuest(sender, enable)
}
