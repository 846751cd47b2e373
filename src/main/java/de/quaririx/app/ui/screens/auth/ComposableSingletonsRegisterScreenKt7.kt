package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.ui.theme.bwText

import kotlin.jvm.functions.Function3

// Content of the Google sign-up button.
internal object ComposableSingletonsRegisterScreenKt7 : Function3<RowScope, Composer, Int, Unit> {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
		// 0x11 is 17. A result of 16 means bit 4 is set and bit 0 is clear, and only then is the
		// body skipped. The RowScope receiver is never read.
		if ((changed and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The key -1592889672 matches lambda_15. Tracing is checked again before traceEventEnd.
		if (isTraceInProgress()) {
			traceEventStart(-1592889672, changed, -1,
				"de.quaririx.app.ui.screens.auth.ComposableSingletons\$RegisterScreenKt.lambda-15.<anonymous> (RegisterScreen.kt:318)")
		}
		val fontWeight = FontWeight.SemiBold
		// The German text is a literal, not a string resource. Color bwText and SemiBold weight
		// are set, which changes the last two masks.
		Text(
			"Mit Google registrieren",
			null,
			bwText,
			0L, null, fontWeight, null,
			0L,
			null,
			0L, 0, false, 0,
			0,
			null,
			composer, 196614, 0, 131034
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}

}
