package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.ui.theme.bwText

// Content of the Google sign-up button.
internal object RegisterGoogleButtonText {

	@Composable
	operator fun invoke(buttonScope: RowScope) {
		// The German text is a literal, not a string resource. Color bwText and SemiBold weight
		// are set.
		Text("Mit Google registrieren", color = bwText, fontWeight = FontWeight.SemiBold)
	}

}
