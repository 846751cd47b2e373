/*
 * Flips a shared show-password flag on each click and shows the icon that matches it.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityButton(
    private val showPassword: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The icon reads this same state, so it redraws after each toggle.
        IconButton(onClick = { showPassword.value = !showPassword.value }, content = { PasswordVisibilityIcon(showPassword)() })
    }
}
