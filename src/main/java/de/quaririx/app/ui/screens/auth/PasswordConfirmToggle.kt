/*
 * Renders an icon button that toggles whether the confirm-password text is visible. The caller
 * owns the boolean state, so the toggle only flips the value it is given.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun PasswordConfirmToggle(showPasswordConfirm: MutableState<Boolean>) {
    // Each tap inverts the current value, turning true into false and false into true.
    IconButton(
        onClick = { showPasswordConfirm.value = !showPasswordConfirm.value }
    ) {
        // The icon and its description name what a tap will do. While the text is shown (true), it
        // displays the crossed-out eye and the hide-password label.
        Icon(
            if (showPasswordConfirm.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            contentDescription = stringResource(
                if (showPasswordConfirm.value) R.string.auth_hide_password else R.string.auth_show_password
            )
        )
    }
}
