/*
 * Renders one catalogue sticker cell of a lazy grid by index. The image at sticker.bild loads
 * through Coil, and a tap sends onEbene a sticker Ebene built by KatalogStickerAction.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.KatalogSticker

class KatalogGridItem(
    private val items: List<KatalogSticker>,
    private val onEbene: (Ebene) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val sticker = items[index]
        // The first tag is used as the accessibility text; a sticker with no tags gets null, so
        // its image has no description.
        val contentDescription = sticker.tags.firstOrNull()
        val modifier = Modifier
            .padding(6.dp)
            .size(64.dp)
        // Keyed on onEbene and sticker, so the action is rebuilt only when either of them changes.
        val onClick = remember(onEbene, sticker) { KatalogStickerAction(onEbene, sticker) }
        AsyncImage(
            model = sticker.bild,
            contentDescription = contentDescription,
            modifier = modifier.clickable(onClick = onClick),
        )
    }
}
