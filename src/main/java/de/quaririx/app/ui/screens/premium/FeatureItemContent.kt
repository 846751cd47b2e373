/*
 * Renders one premium feature row of a lazy list. It reads the feature at the index, draws it as
 * an ActivePerkRow padded 16 dp on each side, then adds an 8 dp gap below it.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class FeatureItemContent(
  private val items: List<PremiumFeature>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
      // The index must lie inside items, or get throws.
      val item = items.get(index)
      ActivePerkRow(item, Modifier.padding(horizontal = 16.dp))
      Spacer(Modifier.height(8.dp))
  }
}
