/*
 * Renders a text button labelled with the close string for the clip card menu. A click only sets
 * the shared menu flag to false, and whoever owns the flag hides the menu.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Closes the clip card menu.
private class ClipCardMenuButton(
    private val showMenu: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = remember { {
                showMenu.value = false
            } },
            content = lambda@{
                Text(text = AppTexte.s(R.string.clipsfeed_close))
            }
        )
    }
}
