/*
 * Renders one of two text buttons for the deletion dialog, choosing between them from the
 * `hasPendingDeletion` flag of the observed `ProfileUiState`. Each button forwards its tap to a
 * different `ProfileViewModel` method.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText3
import de.quaririx.app.ui.theme.wbSuccess

/** Bestätigen-Button des Löschdialogs: bricht eine laufende Löschanfrage ab oder startet Schritt 1 der Account-Löschung */
internal class ProfileScreenPendingDeletionButton(
    private val viewModel: ProfileViewModel,
    private val state: State<ProfileUiState>,
) {
    @Composable
    fun Content() {
    // Reading `state.value` inside `Content` subscribes this composable to the state. When
    // `hasPendingDeletion` flips, the next recomposition switches branch without the caller
    // rebuilding the class.
    if (state.value.hasPendingDeletion) {
        TextButton(onClick = { viewModel.cancelDeletionRequest() }) {
            Text(
                stringResource(R.string.profscr_pending_deletion_cancel_request),
                fontSize = 11.sp, color = wbSuccess,
            )
        }
    } else {
        TextButton(onClick = { viewModel.confirmDeleteAccountStep1() }) {
            Text(
                stringResource(R.string.profscr_deletion_banner_dismiss),
                fontSize = 11.sp, color = bwText3,
            )
        }
    }
    }
}
