package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda139(
    @JvmField val session: StreamSession,
    @JvmField val classId: Int
) : Function0<Any?> {

    /**
     * Takes no argument. Ids 0 and 1 pick their bodies, and every other value, including
     * negatives, runs hostStreamLambda27.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> hostStreamLambda17(session)
            1 -> adminStreamTabLambda9(session)
            else -> hostStreamLambda27(session)
        }
    }
}
