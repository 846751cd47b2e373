/*
 * Casts the argument to Boolean before checking the id, so a non-Boolean argument fails for every
 * id. Id 0 runs hostStreamLambda4 and any other id runs adminStreamTabLambda5.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda117(
    @JvmField val scope: CoroutineScope,
    @JvmField val sheetOpen: MutableState<*>,
    @JvmField val session: StreamSession,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val checked = arg as Boolean
        return when (classId) {
            0 -> hostStreamLambda4(scope, sheetOpen, session, checked)
            else -> adminStreamTabLambda5(scope, sheetOpen, session, checked)
        }
    }
}
