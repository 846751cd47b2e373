/*
 * Draws the channel at a lazy-list index as a KanalZeile row and passes the tap callback through;
 * the index must lie within items.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.OrbitKanal

class OrbitKanalItemContent(
    private val items: List<OrbitKanal>,
    private val onKanal: (OrbitKanal) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val it = items[index]
        KanalZeile(it, onKanal)
    }
}
