/*
 * Shows a cancel text button whose click only writes false into the shared showMenu state, the
 * flag the caller passes in to control the menu.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Knopf im Menue, der das Menue beim Klick schliesst. */
internal class ClipPlayerPageMenuButton(private val showMenu: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { showMenu.value = false },
        ) {
            Text(stringResource(R.string.clipsfeed_cancel))
        }
    }
}
