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

/** Inhalt eines TextButton: Text [R.string.planer_naechsten_nehmen] in Akzentfarbe. */
internal object ComposableSingletonsBeitragEditorScreen8 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    // Start and end are each guarded by isTraceInProgress, and key 308547971 matches the key
    // lambda_16 registers.
    if (isTraceInProgress()) { traceEventStart(308547971, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragEditorScreenKt.lambda-16.<anonymous> (BeitragEditorScreen.kt:298)") }
    // 131066 is 0x1FFFA: every default bit is set except 0 and 2, so only text and bwAccent are
    // taken from this call.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.planer_naechsten_nehmen),
      null,
      bwAccent,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
