/*
 * Wraps a small text button for the account-deletion dialog whose only action is calling
 * `dismissDeleteAccountDialog` on the shared `ProfileViewModel`. The class holds nothing but that
 * view model and renders through `Content`.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText3

/** Schließen-Button des Löschdialogs */
internal class ProfileScreenDismissDeleteButton(
    private val viewModel: ProfileViewModel,
) {
    @Composable
    fun Content() {
    TextButton(onClick = { viewModel.dismissDeleteAccountDialog() }) {
        Text(
            stringResource(R.string.profscr_deletion_banner_dismiss),
            fontSize = 11.sp, color = bwText3            )
    }
    }
}
