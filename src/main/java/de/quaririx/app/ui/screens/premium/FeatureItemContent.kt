package de.quaririx.app.ui.screens.premium

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FeatureItemContent(
  private val items: List<PremiumFeature>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    // Compose change flags: bit group 0x6 for the scope, 0x30 for the index
    var dirty = changed
    // Adds the scope's own flag only when the caller left that group open: 4 if changed, 2 if
    // unchanged.
    if (changed and 6 == 0) {
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
    }
    // Same for the index: 0x20 if changed, 0x10 if unchanged.
    if (changed and 48 == 0) {
      dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
    }
    // Skips only when the scope is unchanged (2), the index is unchanged (0x10) and the caller set
    // 0x80, i.e. 146 = 128 + 16 + 2.
    if (dirty and 147 == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
      }

      // The index comes from the lazy list and must lie within items.
      val item = items.get(index)
      composer.startReplaceGroup(1851856302)
      ActivePerkRow(item, Modifier.padding(horizontal = 16.dp), composer, 48, 0)
      Spacer(Modifier.height(8.dp), composer, 6)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }

    }
  }
}
