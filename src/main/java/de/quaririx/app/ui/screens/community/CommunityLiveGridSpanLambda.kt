/*
 * Adapts a span function that also needs the room into the two-argument form a lazy grid expects.
 * It looks up items[index] and passes the scope and index through unchanged.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.Room

class CommunityLiveGridSpanLambda(
    private val span: (LazyGridItemSpanScope, Int, Room) -> GridItemSpan,
    private val items: List<Room>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
