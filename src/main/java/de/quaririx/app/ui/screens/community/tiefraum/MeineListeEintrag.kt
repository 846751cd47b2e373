package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.UebersichtCommunity

/**
 * Ein Eintrag der eigenen Community-Liste: zeigt die Karte der Community an der Position [index].
 */
internal class MeineListeEintrag(
    private val items: List<UebersichtCommunity>,
    private val onCommunity: (UebersichtCommunity) -> Unit,
    private val onSprung: (UebersichtCommunity, Int) -> Unit,
) {
    /**
     * Called once per list slot; index must lie within items, or the lookup throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val community = items[index]
        MeineKarte(community, onCommunity, onSprung)
    }
}
