package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/** Pfeil-nach-oben-Icon mit Beschreibung [R.string.planer_nach_oben]. */
internal object ComposableSingletonsBeitragMedien1 : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    // Without a scope parameter the check uses mask 0x3 and value 0x2; skipping still also needs
    // composer.skipping.
    if ((changed and 0x3) == 0x2 && composer!!.skipping) { composer.skipToGroupEnd(); return }
    if (isTraceInProgress()) { traceEventStart(-1237838478, changed, -1, "de.quaririx.app.ui.planer.ComposableSingletons\$BeitragMedienKt.lambda-1.<anonymous> (BeitragMedien.kt:103)") }
    // Final argument 4 sets only bit 2, so the null modifier takes its default while icon,
    // description and tint are used.
    IconKt.Icon_ww6aTOc(Icons.Default.ArrowUpward,
      zzkv.stringResource(composer, R.string.planer_nach_oben),
      null,
      bwText2,
      composer,
      0,
      4)
    if (isTraceInProgress()) { traceEventEnd() }
  }
}
