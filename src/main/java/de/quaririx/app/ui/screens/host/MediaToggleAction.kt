package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

// Shared lambda class; classId selects which body runs.
class MediaToggleAction(
    @JvmField val session: StreamSession,
    @JvmField val classId: Int
) : () -> Unit {

    /**
     * Takes no argument. Ids 0 and 1 pick their bodies, and every other value, including
     * negatives, runs the camera switch.
     */
    override fun invoke() {
        // The three round buttons under the host chat: microphone, camera, camera switch.
        when (classId) {
            0 -> session.toggleMic()
            1 -> session.toggleCamera()
            else -> session.switchCamera()
        }
    }
}
