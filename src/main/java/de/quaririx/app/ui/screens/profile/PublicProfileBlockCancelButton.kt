/*
 * Renders the cancel button of the block dialog: a text button that shows the shared cancel string
 * in the secondary text color and only closes the dialog when clicked.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal class PublicProfileBlockCancelButton (
    internal val `$showBlockDialog$delegate`: MutableState<Boolean>,
    internal val `$secondaryText`: Color,
) {
    @Composable
    fun invoke() {
        // Setting the shared state to false hides the dialog and leaves the block status
        // unchanged.
        TextButton(
            onClick = { `$showBlockDialog$delegate`.value = false },
        ) { Text(text = stringResource(R.string.common_cancel), color = `$secondaryText`) }
    }
}
