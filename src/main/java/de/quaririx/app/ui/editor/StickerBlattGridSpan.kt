/*
 * Adapts a per-sticker span selector to the index-based span lambda a lazy grid expects.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.editor.KatalogSticker

class StickerBlattGridSpan(
    private val span: LazyGridItemSpanScope.(KatalogSticker) -> GridItemSpan,
    private val items: List<KatalogSticker>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The selector is an extension on the span scope, so it runs with the grid's scope as its
        // receiver.
        return scope.span(items[index])
    }
}
