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
import de.quaririx.app.ui.theme.bwText2

import kotlin.jvm.functions.Function2

// Placeholder of the birthdate field, drawn in the secondary text color.
internal object ComposableSingletonsRegisterScreenKt6 : Function2<Composer, Int, Unit> {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the low two bits of changed equal 2 and the composer allows skipping.
		// The placeholder reads no inputs.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The key -364713122 matches lambda_14. Tracing is checked again before traceEventEnd.
		if (isTraceInProgress()) {
			traceEventStart(-364713122, changed, -1,
				"de.quaririx.app.ui.screens.auth.ComposableSingletons\$RegisterScreenKt.lambda-14.<anonymous> (RegisterScreen.kt:245)")
		}
		// Unlike the labels, this passes a color, bwText2, so its last mask differs: 131066
		// instead of 131070. The same string is reused in the invalid birthdate message.
		Text(
			zzkv.stringResource(
				composer,
				R.string.register_birthdate_placeholder
			),
			null,
			bwText2,
			0L,
			null, null, null,
			0L,
			null,
			0L, 0, false, 0,
			0,
			null,
			composer, 0, 0, 131066
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}

}
