/*
 * Bundles four different click handlers into one Function0 that stores their arguments in shared
 * untyped fields and picks a handler by classId. The first secondary constructor always sets
 * classId 0, for the stream setup handler. The second takes classId from the caller and places
 * lists, strings and state into target, state and the four extras. invoke casts the fields back to
 * the parameter types of the chosen handler, so a wrongly typed argument shows up only when the
 * click runs, not at construction.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

// Shared click action; classId selects which stream tab or host stream handler runs
internal class StreamTabAction private constructor(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val target: Any,
    private val session: StreamSession,
    private val extra1: Any?,
    private val extra2: Any?,
    private val extra3: Any?,
    private val extra4: Any?,
) : Function0<Unit> {
    /**
     * For classId 0, model is stored as target and the four extra states go to extra1 through
     * extra4, in the order streamTabSetupAction takes them.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        model: HostAdminPanelViewModel,
        session: StreamSession,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) : this(0, scope, state, model, session, state1, state2, state3, state4)

    /**
     * Fields are filled as follows: list1 becomes target, first becomes extra1, text becomes
     * extra2, second becomes extra3, and list becomes extra4. For ids 1 and 2, first must be a
     * list and second a string. Any other id reverses those roles.
     */
    constructor(
        scope: CoroutineScope,
        first: Any?,
        text: String?,
        second: Any?,
        session: StreamSession,
        list: SnapshotStateList<*>,
        list1: SnapshotStateList<*>,
        state: MutableState<*>,
        classId: Int,
    ) : this(classId, scope, state, list1, session, first, text, second, list)

    override fun invoke() {
        // Any classId other than 0, 1 or 2 runs hostStreamAction3, which reads extra3 as the list
        // argument and extra1 and extra2 as the two strings.
        when (classId) {
            0 -> streamTabSetupAction(scope, state as MutableState<String?>, target as HostAdminPanelViewModel, session, extra1 as MutableState<String?>, extra2 as MutableState<Boolean?>, extra3 as MutableState<String?>, extra4 as MutableState<String?>)
            1 -> hostStreamAction1(
                scope,
                extra1 as SnapshotStateList<String?>,
                extra2 as String?,
                extra3 as String?,
                session,
                extra4 as SnapshotStateList<String?>,
                target as SnapshotStateList<String?>,
                state as MutableState<Boolean?>,
            )
            // Uses the same argument layout as id 1; only the handler called differs.
            2 -> hostStreamAction2(
                scope,
                extra1 as SnapshotStateList<String?>,
                extra2 as String?,
                extra3 as String?,
                session,
                extra4 as SnapshotStateList<String?>,
                target as SnapshotStateList<String?>,
                state as MutableState<Boolean?>,
            )
            else -> hostStreamAction3(
                scope,
                extra3 as SnapshotStateList<String?>,
                extra1 as String?,
                extra2 as String?,
                session,
                extra4 as SnapshotStateList<String?>,
                target as SnapshotStateList<String?>,
                state as MutableState<Boolean?>,
            )
        }
    }

}
