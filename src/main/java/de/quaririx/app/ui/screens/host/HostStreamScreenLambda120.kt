/*
 * Routes either a GuestCamRequest or a String, together with a coroutine scope, a StreamSession
 * and two SnapshotStateLists, to one of two functions. create yields id 0 for GuestCamRequest
 * input and createCase1 yields id 1 for String input. Any nonzero id behaves as id 1, so the
 * argument type must match the factory used or the cast throws.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda120(
    @JvmField val scope: CoroutineScope,
    @JvmField val snackbarHost: SnapshotStateList<*>,
    @JvmField val session: StreamSession,
    @JvmField val guestRequests: SnapshotStateList<*>,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            // Both bodies receive the same four captures in the same order; only the argument's
            // type differs.
            0 -> hostStreamLambda11(scope, snackbarHost, session, guestRequests, arg as GuestCamRequest)
            else -> hostStreamLambda24(scope, snackbarHost, session, guestRequests, arg as String)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            scope: CoroutineScope,
            snackbarHost: SnapshotStateList<*>,
            session: StreamSession,
            guestRequests: SnapshotStateList<*>
        ): HostStreamScreenLambda120 {
            return HostStreamScreenLambda120(scope, snackbarHost, session, guestRequests, 0)
        }

        @JvmStatic
        fun createCase1(
            scope: CoroutineScope,
            snackbarHost: SnapshotStateList<*>,
            session: StreamSession,
            guestRequests: SnapshotStateList<*>
        ): HostStreamScreenLambda120 {
            return HostStreamScreenLambda120(scope, snackbarHost, session, guestRequests, 1)
        }
    }
}
