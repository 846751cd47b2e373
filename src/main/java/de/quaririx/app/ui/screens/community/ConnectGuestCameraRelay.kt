/*
 * Returns a coroutine block that passes room, host and token to LiveKitIce.connectRelay with the
 * final flag false.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.streaming.LiveKitIce
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

private fun ConnectGuestCameraRelay(rm: Room, host: String, token: String): suspend CoroutineScope.() -> Unit =
    { LiveKitIce.connectRelay(rm, host, token, false) }
