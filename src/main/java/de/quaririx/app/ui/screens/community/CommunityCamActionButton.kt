/*
 * Renders the table camera toggle for one slot. A tap stops the user's own community table camera
 * when communityCamActive is true, and otherwise starts it through startTableCamWithPermissions.
 * The work runs inside runGuardedTableClick with the shared lock and last-click timestamp. The
 * button is disabled while that lock is set, and it uses one container color while the camera is
 * active and another while it is idle.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun CommunityCamActionButton(
    context: Context,
    scope: CoroutineScope,
    communityCamActive: State<Boolean>,
    model: CommunityViewModel,
    isHost: State<Boolean>,
    mediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    slot: Int,
    hostControlSlot: MutableState<Int?>,
    pendingHostSlot: MutableState<Int?>,
    pendingDirectJoin: MutableState<Boolean>,
    tableClickLocked: MutableState<Boolean>,
    lastTableClickAt: MutableLongState
) {
    AktionsKnopf(
        onClick = {
            runGuardedTableClick(context, scope, tableClickLocked, lastTableClickAt) {
                // Closes any open host-control panel first, whichever branch then runs.
                hostControlSlot.value = null
                // The start branch passes the permission launcher, isHost, this slot and the
                // pending host-slot and direct-join states to startTableCamWithPermissions. The
                // stop branch needs none of these.
                if (communityCamActive.value) model.stopOwnCommunityTableCamera()
                else startTableCamWithPermissions(
                    context,
                    model,
                    mediaPermissionLauncher,
                    isHost,
                    pendingHostSlot,
                    pendingDirectJoin,
                    slot,
                    false
                )
            }
        },
        enabled = !tableClickLocked.value,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (communityCamActive.value) Color(0xFF374151) else Color(
                0xFF6C63FF
            )
        )
    ) { CommunityCamButtonLabel(communityCamActive) }
}
