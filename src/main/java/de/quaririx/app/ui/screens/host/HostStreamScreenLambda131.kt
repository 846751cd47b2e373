/*
 * Takes a String argument and passes it, with a captured StreamSession, SnapshotStateList,
 * coroutine scope and MutableState, to one of two functions. The cast to String happens before
 * dispatch, so every id needs a String. Id 0 runs hostStreamLambda16 and any other id runs
 * hostStreamLambda26.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda131 : Function1<Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val scope: CoroutineScope
    @JvmField val viewers: SnapshotStateList<*>
    @JvmField val session: StreamSession
    @JvmField val connection: MutableState<*>

    constructor(
        viewers: SnapshotStateList<*>,
        classId: Int,
        scope: CoroutineScope,
        session: StreamSession,
        connection: MutableState<*>
    ) {
        this.classId = classId
        this.scope = scope
        this.viewers = viewers
        this.session = session
        this.connection = connection
    }

    override fun invoke(arg: Any?): Any? {
        val id = arg as String
        return when (classId) {
            0 -> hostStreamLambda16(session, id, viewers, scope, connection)
            else -> hostStreamLambda26(session, id, viewers, scope, connection)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            scope: CoroutineScope,
            viewers: SnapshotStateList<*>,
            connection: MutableState<*>,
            session: StreamSession
        ): HostStreamScreenLambda131 {
            // create takes its parameters in a different order from the constructor, reorders them
            // and fixes id 0. A nonzero id can only come from the constructor.
            return HostStreamScreenLambda131(viewers, 0, scope, session, connection)
        }
    }
}
