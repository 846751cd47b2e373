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

/** Inhalt eines TextButton: Text [R.string.planer_mehrere_karussell] in Akzentfarbe. */
internal object ComposableSingletonsBeitragEditorScreen5 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    // Returns early only if the flags masked with 0x11 equal 0x10 and the composer reports
    // skipping; otherwise the text is redrawn.
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    if (isTraceInProgress()) { traceEventStart(-659679593, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragEditorScreenKt.lambda-13.<anonymous> (BeitragEditorScreen.kt:283)") }
    // Default mask 131066 = 0x1FFFA clears only bits 0 and 2, so only the text and colour
    // arguments are used.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.planer_mehrere_karussell),
      null,
      bwAccent,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
