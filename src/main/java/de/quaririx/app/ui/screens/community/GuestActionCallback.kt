/*
 * Wraps a guest action as a no-argument function so it can be passed wherever a Unit callback is
 * expected. The constructor captures the guest, view model, context, coroutine scope and several
 * state holders. invoke then forwards all of them unchanged, always in the same order, to one of
 * four top-level functions chosen by classId.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of four guest actions, chosen by [classId].
 */
class GuestActionCallback(
    val model: CommunityViewModel,
    val loadUsers: Boolean,
    val context: Context,
    val sangStates: MutableState<*>,
    val scannedUsernamesStates: MutableState<*>,
    val scannedPasswordsStates: MutableState<*>,
    val scope: CoroutineScope,
    val scannedBannedIpsStates: MutableState<*>,
    val selectedTemplateIndex: MutableLongState,
    val classId: Int,
    val info: GuestInfo,
) : Function0<Unit> {
    /**
     * Each call dispatches again, and the class holds only read-only properties, so one instance
     * can run its action any number of times.
     */
    override fun invoke() {
        // Values 0, 1 and 2 each pick their own function. Every other value, such as 3 or -1,
        // falls through to fourthGuestAction, so an out-of-range id never throws here.
        when (classId) {
            0 -> firstGuestAction(
                info,
                model,
                loadUsers,
                context,
                sangStates,
                scannedUsernamesStates,
                scannedPasswordsStates,
                scope,
                scannedBannedIpsStates,
                selectedTemplateIndex,
            )
            1 -> secondGuestAction(
                info,
                model,
                loadUsers,
                context,
                sangStates,
                scannedUsernamesStates,
                scannedPasswordsStates,
                scope,
                scannedBannedIpsStates,
                selectedTemplateIndex,
            )
            2 -> thirdGuestAction(
                info,
                model,
                loadUsers,
                context,
                sangStates,
                scannedUsernamesStates,
                scannedPasswordsStates,
                scope,
                scannedBannedIpsStates,
                selectedTemplateIndex,
            )
            else -> fourthGuestAction(
                info,
                model,
                loadUsers,
                context,
                sangStates,
                scannedUsernamesStates,
                scannedPasswordsStates,
                scope,
                scannedBannedIpsStates,
                selectedTemplateIndex,
            )
        }
    }
}
