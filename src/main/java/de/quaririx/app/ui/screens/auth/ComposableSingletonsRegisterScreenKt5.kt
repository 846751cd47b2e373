package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

// Label of the birthdate field.
internal object ComposableSingletonsRegisterScreenKt5 : Function2<Composer, Int, Unit> {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the low two bits of changed equal 2 and the composer allows skipping.
		// The label reads no inputs, so skipping keeps the same text.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The key -1137755073 matches lambda_13. Tracing is checked again before traceEventEnd.
		if (isTraceInProgress()) {
			traceEventStart(-1137755073, changed, -1,
				"de.quaririx.app.ui.screens.auth.ComposableSingletons\$RegisterScreenKt.lambda-13.<anonymous> (RegisterScreen.kt:244)")
		}
		// Only the text is set, from R.string.register_birthdate.
		Text(
			zzkv.stringResource(composer, R.string.register_birthdate),
			null,
			0L, 0L, null, null, null,
			0L,
			null,
			0L, 0, false, 0,
			0,
			null,
			composer, 0, 0, 131070
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}

}
