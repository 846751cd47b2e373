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

/** Inhalt eines TextButton: Text [R.string.common_cancel] in Textfarbe. */
internal object ComposableSingletonsBeitragEditorScreen7 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    // Skips the whole body, text lookup included, only when the flags under mask 0x11 equal 0x10
    // and the composer is skipping.
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    if (isTraceInProgress()) { traceEventStart(-1842471565, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragEditorScreenKt.lambda-15.<anonymous> (BeitragEditorScreen.kt:285)") }
    // Same call shape as the accent buttons with only the colour differing; mask 131066 keeps text
    // and colour as the given arguments.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.common_cancel),
      null,
      bwText,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
