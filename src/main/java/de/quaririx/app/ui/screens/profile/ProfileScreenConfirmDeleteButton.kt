/*
 * Renders the confirming button of the delete-account dialog. It stays disabled, with a faded
 * label, until the typed confirmation text equals the delete word after trimming and ignoring
 * case. Once enabled, tapping it calls the view model's deletion request with the entered reason.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText2

/** Invokes [ProfileViewModel.requestAccountDeletion]. */
internal class ProfileScreenConfirmDeleteButton(
    private val viewModel: ProfileViewModel,
    private val deleteWord: String,
    private val confirmText: MutableState<String>,
    private val deleteReason: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The same trim-and-ignore-case test decides both whether the button is enabled and the
        // label colour below. For example, "  DELETE " matches a delete word of "delete". The
        // completion callback passed to the request is empty, so nothing here reacts when the
        // request finishes.
        TextButton(
            onClick = { viewModel.requestAccountDeletion(deleteReason.value) {} },
            enabled = confirmText.value.trim().equals(deleteWord, ignoreCase = true),
            content = {
                Text(
                    text = stringResource(R.string.profscr_delete_account),
                    color =
                        if (confirmText.value.trim().equals(deleteWord, ignoreCase = true)) {
                            bwDanger
                        } else {
                            bwText2.copy(alpha = 0.5f)
                        },
                    fontWeight = FontWeight.Bold,
                )
            },
        )
    }
}
