/*
 * Adapts a per-item span function so it takes a list index instead of the item.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanLookup(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) :
  (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * The scope is passed on unchanged.
   */
  override operator fun invoke(scope: LazyGridItemSpanScope, i: Int) = span(scope, items[i])
}
