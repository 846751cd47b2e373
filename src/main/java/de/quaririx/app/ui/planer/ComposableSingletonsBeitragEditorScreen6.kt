package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Inhalt eines TextButton: Text [R.string.planer_mehrere_einzeln] in Akzentfarbe. */
internal object ComposableSingletonsBeitragEditorScreen6 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    // Key 1944212476 matches the key lambda_14 registers with composableLambdaInstance; the string
    // only labels the trace section.
    if (isTraceInProgress()) { traceEventStart(1944212476, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragEditorScreenKt.lambda-14.<anonymous> (BeitragEditorScreen.kt:284)") }
    // Only bits 0 and 2 are clear in 131066 (0x1FFFA), so text and bwAccent apply and the zero and
    // null placeholders take defaults.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.planer_mehrere_einzeln),
      null,
      bwAccent,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
