/*
 * Does the same relay connect as the guest camera block, except that it passes true as the final
 * flag to LiveKitIce.connectRelay.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.streaming.LiveKitIce
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

private fun ConnectTableViewerRelay(rm: Room, host: String, token: String): suspend CoroutineScope.() -> Unit =
    { LiveKitIce.connectRelay(rm, host, token, true) }
