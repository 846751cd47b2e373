/*
 * Renders the section at index as a card; index must be within items' bounds.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.LegalSectionItem(
	items: List<LegalSection>,
	index: Int,
) {
	LegalSectionCard(section = items[index])
}
