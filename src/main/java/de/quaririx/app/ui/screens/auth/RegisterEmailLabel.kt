/*
 * Renders one resource string as Text for the emailLabel lambda.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Label of the e-mail field.
internal object RegisterEmailLabel {

	@Composable
	operator fun invoke() {
		// Text gets no color, so its default applies.
		Text(stringResource(R.string.register_email))
	}

}
