/*
 * Renders five role entries in a dropdown menu, each pairing a fixed role key with a display
 * label, three hard-coded and two from string resources. A click runs onRoleSelected, which first
 * closes the menu through the shared rollenMenue flag and then hands the role key to onSetRole.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal class RoleMenuItems(
    private val onSetRole: (String) -> Unit,
    private val rollenMenue: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
            // Entries appear in this list order; onSetRole receives the role key, not the label.
            for ((role, label) in listOf(
                "admin" to "Admin",
                "mod" to "Moderator",
                "vip" to "VIP",
                "member" to stringResource(R.string.commod_role_member),
                "restricted" to stringResource(R.string.commod_role_restricted)
            )) {
                // Every entry keeps its click handler in its own slot.
                key(role) {
                    val labelContent = RoleMenuItemLabel(label)
                    // A new role or callback rebuilds the handler, which would otherwise keep the
                    // old ones.
                    val onClickAction = remember(onSetRole, role) {
                        { onRoleSelected(onSetRole, role, rollenMenue) }
                    }
                    // The label object is wrapped in a lambda so it is invoked inside the item's
                    // text slot.
                    DropdownMenuItem(
                        text = { labelContent() },
                        onClick = onClickAction,
                    )
                }
            }
    }

    private fun onRoleSelected(
        onSetRole: Function1<String, Unit>,
        role: String,
        rollenMenue: MutableState<Boolean>
    ) {
        // The menu is marked closed before the callback runs, so it is already hidden when
        // onSetRole is called.
        rollenMenue.value = false
        onSetRole(role)
    }
}

/** Shows one role label as plain Text. */
internal class RoleMenuItemLabel(
    private val label: String
) {
    @Composable
    operator fun invoke() {
        Text(label)
    }
}
