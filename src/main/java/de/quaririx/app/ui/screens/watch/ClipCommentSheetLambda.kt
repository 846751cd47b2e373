/*
 * Fills a LazyColumn by dispatching on kind, where 0 and 1 select the two clip bodies and any
 * other value falls through to the post body. Both states are passed unchanged to the chosen
 * builder together with the list scope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Inhalt der LazyColumn für die Kommentar-Sheets von `ClipCommentSheet`, `ScreenFeedClipCommentSheet` und `ScreenFeedPostCommentSheet`. */
private class ClipCommentSheetLambda(
    private val kind: Int,
    private val f0: MutableState<*>,
    private val f1: State<*>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lc: LazyListScope) = when (kind) {
        0 -> clipCommentSheetLazyClipBody(f0, f1, lc)
        1 -> screenFeedLazyClipBody(f0, f1, lc)
        else -> screenFeedLazyPostBody(f0, f1, lc)
    }
}
