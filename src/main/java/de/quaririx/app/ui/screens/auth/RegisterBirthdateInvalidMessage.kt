package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Message of the invalid birthdate dialog, formatted with the expected date pattern.
internal object RegisterBirthdateInvalidMessage {

	@Composable
	operator fun invoke() {
		// The placeholder string is resolved first and passed as the single format argument. The
		// message therefore names the same pattern the birthdate field shows as its placeholder.
		Text(
			stringResource(
				R.string.register_birthdate_invalid_message,
				stringResource(R.string.register_birthdate_placeholder)
			)
		)
	}

}
