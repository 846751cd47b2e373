package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Inhalt eines TextButton: Text [R.string.planer_andere_zeit_waehlen] in Textfarbe. */
internal object ComposableSingletonsBeitragEditorScreen9 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    // Flags other than 0x10 under mask 0x11 always redraw; the trace key equals the one lambda_17
    // passes to composableLambdaInstance.
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    if (isTraceInProgress()) { traceEventStart(994448265, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragEditorScreenKt.lambda-17.<anonymous> (BeitragEditorScreen.kt:305)") }
    // With mask 131066 (0x1FFFA) the placeholders after bwText are ignored; only the text and
    // colour arguments count.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.planer_andere_zeit_waehlen),
      null,
      bwText,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
