/*
 * Draws the contents of the delete-account row: a faded delete icon, a 6 dp gap and a label. The
 * label switches to the pending-deletion text when the profile UI state reports a pending
 * deletion. Because it reads state.value during composition, a change to hasPendingDeletion
 * recomposes the label.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

// ─────────────────────────────────────────────────────────────────────────────
// Delete Account
// ─────────────────────────────────────────────────────────────────────────────


internal class ProfileDeleteAccountContent(
    private val state: State<ProfileUiState>,
) {
    /**
     * The operator form lets a caller write instance(scope) as if it were a composable lambda for
     * a row.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // The null content description marks the icon as decorative for accessibility, so the
        // label beside it carries the meaning. Icon and label both use bwText2 at 50% alpha, so
        // they read as one muted element.
        Icon(Icons.Filled.DeleteForever, null, modifier = Modifier.size(16.dp), tint = bwText2.copy(0.5f))
        Spacer(Modifier.width(6.dp))
        // If hasPendingDeletion is true, the pending-deletion string is used; otherwise the
        // delete-account string is used. Both come from stringResource, so they follow the current
        // locale.
        Text(
            if (state.value.hasPendingDeletion) stringResource(R.string.profscr_deletion_pending) else stringResource(
                R.string.profscr_delete_account
            ),
            fontSize = 13.sp, color = bwText2.copy(0.5f)
        )
    }
}
