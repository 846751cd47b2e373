/*
 * Chooses the eye icon and its spoken label from the shared show-password flag.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal class PasswordVisibilityIcon(private val showPassword: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The icon and label name the next action: when the password is shown, a crossed-out eye
        // and hide text appear; when it is hidden, an open eye and show text appear.
        Icon(if (showPassword.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = stringResource(if (showPassword.value) R.string.auth_hide_password else R.string.auth_show_password))
    }
}
