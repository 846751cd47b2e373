/*
 * Draws the "Promote" confirmation button for one guest. A click passes through
 * runGuardedTableClick, and only when allowed does it ask the view model to promote the guest and
 * close the confirmation. The lock and last-click holders are shared with any other table button
 * given the same holders.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.CoroutineScope

internal class PromoteGuestButtonContent(
    private val context: Context,
    private val tableActionScope: CoroutineScope,
    private val viewModel: CommunityViewModel,
    private val guest: GuestInfo,
    private val promotingGuest: MutableState<GuestInfo?>,
    private val tableClickLocked: MutableState<Boolean>,
    private val lastTableClickAt: MutableLongState,
) {

    @Composable
    fun Content() {
        // The guest is a key, so switching guests rebuilds the callback with that guest's name and
        // slots.
        val onPromoteConfirmed: () -> Unit = remember(context, tableActionScope, viewModel, guest) {
            {
                // promotingGuest is cleared only inside onAllowed. A click the guard refuses
                // leaves the confirmation open. For example, requestedHostSlot null and
                // guestHostSlot 3 promotes into slot 3.
                runGuardedTableClick(
                    context = context,
                    scope = tableActionScope,
                    tableClickLocked = tableClickLocked,
                    lastTableClickAt = lastTableClickAt,
                    onAllowed = {
                        // Prefer the requested slot, then the guest's current slot, else slot 1
                        viewModel.promoteToHost(
                            guest.username,
                            guest.requestedHostSlot ?: guest.guestHostSlot ?: 1,
                        )
                        promotingGuest.value = null
                    },
                )
            }
        }
        AktionsKnopf(
            onClick = onPromoteConfirmed,
            enabled = !tableClickLocked.value,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
        ) {
            Text("Promote")
        }
    }
}
