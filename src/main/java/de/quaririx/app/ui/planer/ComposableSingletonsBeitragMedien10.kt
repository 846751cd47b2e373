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

/** Inhalt eines TextButton: Text [R.string.planer_uebernehmen] in Textfarbe. */
internal object ComposableSingletonsBeitragMedien10 : Function3<RowScope, Composer?, Int, Unit> {
  override fun invoke(textButtonScope: RowScope, composer: Composer?, changed: Int) {
    if ((changed and 0x11) == 0x10 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    // The label names lambda-5 of ComposableSingletons$BeitragMedienKt although this class ends in
    // 10; suffixes and lambda numbers differ.
    if (isTraceInProgress()) { traceEventStart(-1058537373, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragMedienKt.lambda-5.<anonymous> (BeitragMedien.kt:198)") }
    // Mask 131066 (0x1FFFA) leaves bits 0 and 2 clear, so only text and bwText are used.
    TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.planer_uebernehmen),
      null,
      bwText,
      0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
      null, composer, 0, 0, 131066)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
