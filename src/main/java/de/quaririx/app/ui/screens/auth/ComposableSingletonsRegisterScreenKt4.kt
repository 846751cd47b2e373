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

// Label of the password confirmation field.
internal object ComposableSingletonsRegisterScreenKt4 : Function2<Composer, Int, Unit> {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the low two bits of changed equal 2 and the composer allows skipping.
		// The label reads no inputs, so skipping keeps the same text.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The key 1341724734 matches lambda_12. Tracing is checked again before traceEventEnd.
		if (isTraceInProgress()) {
			traceEventStart(1341724734, changed, -1,
				"de.quaririx.app.ui.screens.auth.ComposableSingletons\$RegisterScreenKt.lambda-12.<anonymous> (RegisterScreen.kt:221)")
		}
		// Only the text is set, from R.string.register_password_confirm.
		Text(
			zzkv.stringResource(
				composer,
				R.string.register_password_confirm
			),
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
