package de.quaririx.app.streaming

/** Zero-argument function that calls one of [StreamSession]'s lambdas, chosen by [id]. */
class StreamSessionCleanupStep(val session: StreamSession, val id: Int) : () -> Unit {

    override fun invoke() {
        // Any id outside 0 to 5 falls through to lambda6, so an unknown id never throws.
        // Ids 0 to 2 are the cleanup steps of a failed start, 3 to 6 those of endStream.
        when (id) {
            0 -> session.webRTC.dispose()
            1 -> session.signaling.disconnect()
            2 -> session._restoreSystemSoundsAfterStream()
            3 -> session.liveKitHost.disconnect()
            4 -> session.webRTC.dispose()
            5 -> session.signaling.disconnect()
            else -> session._restoreSystemSoundsAfterStream()
        }
    }
}
