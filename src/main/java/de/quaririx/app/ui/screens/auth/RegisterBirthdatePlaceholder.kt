package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

// Placeholder of the birthdate field, drawn in the secondary text color.
internal object RegisterBirthdatePlaceholder {

	@Composable
	operator fun invoke() {
		// Unlike the labels, this passes a color, bwText2. The same string is reused in the invalid
		// birthdate message.
		Text(stringResource(R.string.register_birthdate_placeholder), color = bwText2)
	}

}
