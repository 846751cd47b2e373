package de.quaririx.app.ui.gifts

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Liefert die Spaltenbreite der Kachel an Position index. */
private class StickerGridSpan(
    private val span: (LazyGridItemSpanScope, PlatformStickerPreset) -> GridItemSpan,
    private val items: List<PlatformStickerPreset>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The grid supplies index, which must lie within items; that preset goes to span with the
     * grid's scope.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
