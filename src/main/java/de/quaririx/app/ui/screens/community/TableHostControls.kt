/*
 * Shows the host control row for a table slot, with two buttons spaced 8 dp apart. Cancel only
 * closes the panel by clearing hostControlSlot. The second button, labelled save, clears the same
 * slot and calls model.leaveOwnHostSlot inside runGuardedTableClick. It is disabled while the
 * shared table click lock is set.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun TableHostControls(
    context: Context,
    scope: CoroutineScope,
    model: CommunityViewModel,
    hostControlSlot: MutableState<Int?>,
    tableClickLocked: MutableState<Boolean>,
    lastTableClickAt: MutableLongState
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // Not guarded by the click lock, so closing the panel stays possible while a guarded
        // action holds the lock.
        TextButton(onClick = { hostControlSlot.value = null }) { Text(stringResource(R.string.action_cancel)) }
        TextButton(
            onClick = { runGuardedTableClick(context, scope, tableClickLocked, lastTableClickAt) { hostControlSlot.value = null; model.leaveOwnHostSlot() } },
            enabled = !tableClickLocked.value
        ) {
            Text(stringResource(R.string.action_save))
        }
    }
}
