/*
 * Renders one resource string as Text for the birthdateInvalidTitle lambda.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Title of the invalid birthdate dialog.
internal object RegisterBirthdateInvalidTitle {

	/**
	 * Operator invoke lets callers call the object like a function.
	 */
	@Composable
	operator fun invoke() {
		Text(stringResource(R.string.register_birthdate_invalid_title))
	}

}
