/*
 * Mutes the microphone, then disconnects and releases the room, doing nothing for a null room;
 * separate try blocks let a failed mute still disconnect.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope

private fun ShutdownCommunityGuestCamera(rm: Room?): suspend CoroutineScope.() -> Unit = {
    try { rm?.localParticipant?.setMicrophoneEnabled(false) } catch (_: Exception) {}
    try { rm?.disconnect(); rm?.release() } catch (_: Exception) {}
}
