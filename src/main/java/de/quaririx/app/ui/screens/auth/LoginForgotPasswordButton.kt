/*
 * Draws a text button labelled with the back-to-login string; a click writes false into the
 * caller-owned showForgotPassword state, so composables reading it recompose.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun LoginForgotPasswordButton(showForgotPassword: MutableState<Boolean>) {
    TextButton(
        onClick = { showForgotPassword.value = false }
    ) {
        Text(text = stringResource(R.string.auth_back_to_login))
    }
}
