/*
 * Turns a span function over effects into one over grid indices by looking up the effect at each
 * index.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.editor.OrbitEffekt

/** Spaltenbreite einer Zelle, ermittelt aus dem Effekt an ihrer Position. */
internal class AlleEffekteBlattSpan(
    private val span: (LazyGridItemSpanScope, OrbitEffekt) -> GridItemSpan,
    private val items: List<OrbitEffekt>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The grid's span scope is passed through unchanged.
     */
    override fun invoke(scope: LazyGridItemSpanScope, i: Int) = span(scope, items[i])
}
