/*
 * Renders a guest-mode toggle that sets the local state first and then sends the new value to the
 * session.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.GuestModeItem(
    scope: CoroutineScope,
    session: StreamSession,
    guestMode: MutableState<Boolean>,
) {
    AdminToggle(stringResource(R.string.adminpanel_guest_mode), guestMode.value) { an ->
        guestMode.value = an
        // The call is launched so the toggle does not wait on signaling, and the state is not
        // reverted here if that call fails.
        scope.launch { setGuestModeCoroutine(session, an) }
    }
}
