package de.quaririx.app.ui.kamera

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.editor.OrbitEffekt

/**
 * Eine Karussellzelle: tippen waehlt den Effekt, tippen auf den
 * aktiven waehlt ihn wieder ab.
 */
@Composable
internal fun LazyItemScope.EffekteKarussellElement(
    items: List<OrbitEffekt>,
    index: Int,
    aktivId: String?,
    onWahl: (String?) -> Unit,
) {
    // index must lie within items, or this throws IndexOutOfBoundsException.
    val effekt = items[index]
    // A tap on the already active effect sends null, so the same cell toggles it off.
    EffektKachel(
        effekt,
        effekt.id == aktivId,
        { onWahl(if (effekt.id == aktivId) null else effekt.id) },
    )
}
