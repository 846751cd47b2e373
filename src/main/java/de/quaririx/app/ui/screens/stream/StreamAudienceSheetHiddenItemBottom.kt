/*
 * Bottom lazy-list item that also hands the hidden count to HiddenLine.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.StreamAudienceSheetHiddenItemBottom(hidden: Int) {
  HiddenLine(hidden)
}
