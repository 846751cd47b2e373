/*
 * Wraps one of four guest tasks as a no-argument function. The primary constructor takes classId
 * explicitly. The secondary one takes the same values in a different order and fixes classId to 1.
 * invoke passes the captured context, scope, model, guest and the three state holders, always in
 * the same order, to the selected function.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of four guest tasks, chosen by [classId].
 */
class GuestTaskCallback(
    val model: CommunityViewModel,
    val info: GuestInfo,
    val context: Context,
    val scope: CoroutineScope,
    val scannedUsernames: MutableState<*>,
    val longState: MutableLongState,
    val scannedPasswords: MutableState<*>,
    val classId: Int,
) : Function0<Unit> {
    /**
     * Rearranges its arguments into the primary constructor's order. longState comes last here but
     * sixth in the primary, so the arguments must be matched by position with care.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        model: CommunityViewModel,
        info: GuestInfo,
        scannedUsernames: MutableState<*>,
        scannedPasswords: MutableState<*>,
        longState: MutableLongState,
    ) : this(model, info, context, scope, scannedUsernames, longState, scannedPasswords, 1)

    override fun invoke() {
        // 0, 1 and 2 select their own functions. Any other id, such as 3 or -1, runs
        // thirdGuestTask.
        when (classId) {
            0 -> firstGuestTask(
                context,
                scope,
                model,
                info,
                scannedUsernames,
                scannedPasswords,
                longState,
            )
            1 -> nestedGuestTask(
                context,
                scope,
                model,
                info,
                scannedUsernames,
                scannedPasswords,
                longState,
            )
            2 -> secondGuestTask(
                context,
                scope,
                model,
                info,
                scannedUsernames,
                scannedPasswords,
                longState,
            )
            else -> thirdGuestTask(
                context,
                scope,
                model,
                info,
                scannedUsernames,
                scannedPasswords,
                longState,
            )
        }
    }
}
