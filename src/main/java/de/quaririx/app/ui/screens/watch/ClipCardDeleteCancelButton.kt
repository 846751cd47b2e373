/*
 * Renders the cancel button of the delete dialog as a composable function object. A click only
 * sets the shared flag to false and never calls the view model.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Closes the delete dialog without deleting.
private class ClipCardDeleteCancelButton(
    private val showDelete: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = remember { {
                showDelete.value = false
            } },
            content = lambda@{
                Text(text = AppTexte.s(R.string.clipsfeed_cancel))
            }
        )
    }
}
