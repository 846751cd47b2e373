/*
 * Renders the confirm button of the block dialog for one profile. The $block flag set at
 * construction decides whether a click blocks or unblocks the user, and it also sets the label and
 * its color.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwDanger

internal class PublicProfileBlockConfirmButton (
    internal val `$viewModel`: PublicProfileViewModel,
    internal val `$p`: PublicProfile,
    internal val `$block`: Boolean,
    internal val `$showBlockDialog$delegate`: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        // The dialog state is cleared before setBlocked is called, so the dialog closes on the
        // same click that starts the change.
        TextButton(
            onClick = {
                `$showBlockDialog$delegate`.value = false
                `$viewModel`.setBlocked(`$p`.username, `$block`)
            },
        ) {
            // When $block is true, the label is the block string in BwDanger; when false, it is
            // the unblock string in BwAccent.
            Text(
                text = if (`$block`) stringResource(R.string.pubprofile_block) else stringResource(R.string.pubprofile_unblock),
                color = if (`$block`) BwDanger else BwAccent,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
