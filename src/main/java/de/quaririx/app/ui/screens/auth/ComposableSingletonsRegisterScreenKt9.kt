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

// Message of the invalid birthdate dialog, formatted with the expected date pattern.
internal object ComposableSingletonsRegisterScreenKt9 : Function2<Composer, Int, Unit> {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the low two bits of changed equal 2 and the composer allows skipping.
		// The message reads no inputs.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The key 734865718 matches lambda_3. Tracing is checked again before traceEventEnd.
		if (isTraceInProgress()) {
			traceEventStart(734865718, changed, -1,
				"de.quaririx.app.ui.screens.auth.ComposableSingletons\$RegisterScreenKt.lambda-3.<anonymous> (RegisterScreen.kt:78)")
		}
		// The placeholder string is resolved first and passed as the single format argument. The
		// message therefore names the same pattern the birthdate field shows as its placeholder.
		Text(
			zzkv.stringResource(
				R.string.register_birthdate_invalid_message,
				arrayOf<Any>(
					zzkv.stringResource(
						composer,
						R.string.register_birthdate_placeholder
					)
				),
				composer
			),
			null,
			0L, 0L,
			null, null, null,
			0L,
			null,
			0L,
			0, false, 0,
			0,
			null,
			composer, 0, 0,
			131070
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}

}
