package de.quaririx.app.ui.screens.legal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class LegalSectionItem(
	private val items: List<LegalSection>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
	@Composable
	override fun invoke(
		scope: LazyItemScope,
		index: Int,
		composer: Composer,
		changed: Int,
	) {
		// The index must lie within items; the section is looked up on each call.
		LegalSectionCard(section = items[index])
	}
}
