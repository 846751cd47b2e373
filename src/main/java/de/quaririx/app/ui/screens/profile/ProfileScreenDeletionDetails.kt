/*
 * Lays out the body of the delete-account dialog from the current profile UI state. When a
 * deletion is already pending, it shows a warning, the scheduled date if one is known, and a
 * further notice. Otherwise it shows an explanation and an optional reason field. That field's
 * text is written into the shared deleteReason state, which the confirm button sends with the
 * request. Any deletion error from the state appears below whichever branch is shown.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwWarning

/** Deletion status or reason field, followed by any deletion error. */
internal class ProfileScreenDeletionDetails(
    private val state: State<ProfileUiState>,
    private val deleteReason: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Compose tracks each state.value read here, so a change to the UI state recomposes
            // this column and can switch branches.
            if (state.value.hasPendingDeletion) {
                Text(
                    text = stringResource(R.string.profscr_pending_deletion),
                    color = bwWarning,
                    fontSize = 13.sp,
                )
                // Only the date part of the scheduled timestamp is shown.
                state.value.deletionScheduledAt?.take(10)?.let {
                    // take(10) keeps at most the first ten characters, so a shorter string is
                    // shown whole. A null schedule skips this line entirely.
                    Text(
                        text = stringResource(R.string.profscr_scheduled_deletion, it),
                        color = bwText2,
                        fontSize = 12.sp,
                    )
                }
                Text(
                    text = stringResource(R.string.profscr_revoke_support),
                    color = bwText2,
                    fontSize = 13.sp,
                )
            } else {
                Text(
                    text = stringResource(R.string.profscr_delete_info),
                    color = bwText2,
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
                // The field is controlled: its value comes from deleteReason and each edit
                // replaces it, so the typed reason outlives this composable and reaches the
                // confirm button. maxLines limits the visible height to three lines, not the text
                // length.
                OutlinedTextField(
                    value = deleteReason.value,
                    onValueChange = { deleteReason.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ProfileScreen41Text1,
                    maxLines = 3,
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedTextColor = bwText,
                            unfocusedTextColor = bwText,
                            focusedBorderColor = bwDanger,
                            unfocusedBorderColor = bwSurface,
                            focusedLabelColor = bwDanger,
                            unfocusedLabelColor = bwText2,
                        ),
                )
            }
            // This sits outside the if/else, so an error is reported whether or not a deletion is
            // pending.
            state.value.deletionError?.let { err ->
                Text(text = err, color = bwDanger, fontSize = 12.sp)
            }
        }
    }
}

/** Label of the optional reason field. */
private val ProfileScreen41Text1: @Composable () -> Unit = {
    Text(stringResource(R.string.profscr_reason_optional))
}
