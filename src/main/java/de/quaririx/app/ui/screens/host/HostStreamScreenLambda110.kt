/*
 * Adapts a captured MutableState and StreamSession into a one-argument function, casting the
 * argument to the type the chosen body expects. Id 0 takes a DisposableEffectScope. Every other
 * id, including negatives, takes a String. A mismatched argument throws ClassCastException.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda110 : Function1<Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val adminInitiallyReported: MutableState<*>
    @JvmField val session: StreamSession

    /**
     * This constructor always fixes id 0. The three-argument one takes the session first and
     * accepts any id.
     */
    constructor(adminInitiallyReported: MutableState<*>, session: StreamSession) {
        this.classId = 0
        this.adminInitiallyReported = adminInitiallyReported
        this.session = session
    }

    constructor(session: StreamSession, adminInitiallyReported: MutableState<*>, classId: Int) {
        this.classId = classId
        this.session = session
        this.adminInitiallyReported = adminInitiallyReported
    }

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> hostStreamLambda1(adminInitiallyReported, session, arg as DisposableEffectScope)
            1 -> hostStreamLambda21(session, adminInitiallyReported, arg as String)
            else -> hostStreamLambda22(session, adminInitiallyReported, arg as String)
        }
    }
}
