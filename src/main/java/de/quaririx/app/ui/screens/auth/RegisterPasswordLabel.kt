/*
 * Renders one resource string as Text for the passwordLabel lambda.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Label of the password field.
internal object RegisterPasswordLabel {

	@Composable
	operator fun invoke() {
		// The only label that reads an auth_ key instead of a register_ key.
		Text(stringResource(R.string.auth_password))
	}

}
