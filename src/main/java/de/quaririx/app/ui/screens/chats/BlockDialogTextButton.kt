/*
 * Draws a text button labelled with the cancel string whose click writes false into the shared
 * state.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Dismiss button of the block dialog: closes the dialog. */
private class BlockDialogTextButton(private val state: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Setting the flag to false is the whole action, so any closing depends on the caller
        // reading this same state.
        TextButton(onClick = {
            state.value = false
        }) { Text(stringResource(R.string.dmchat_block_cancel)) }
    }
}
