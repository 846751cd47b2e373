/*
 * Renders the cancel button of the clear-comments dialog as a composable function object. A click
 * only sets the shared flag to false, which the dialog's owner reads to stop showing the dialog.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Closes the clear-comments dialog without clearing.
private class ClipCardClearCommentsCancelButton(
    private val showClearComments: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = remember { {
                showClearComments.value = false
            } },
            content = lambda@{
                Text(text = AppTexte.s(R.string.clipsfeed_cancel))
            }
        )
    }
}
