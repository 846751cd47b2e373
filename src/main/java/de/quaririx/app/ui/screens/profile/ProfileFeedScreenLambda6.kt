/*
 * Binds four values to a one-argument function. The argument is the selected Clip for kind 0 and a
 * LazyListScope receiver for kinds 1 to 3, and the four fields take kind-specific types. Kind 0
 * passes the argument first, while the three list builders pass it last.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip

/** Callback mit vier gebundenen Werten; [kind] wählt die aufgerufene Funktion. */
class FourArgumentCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every kind passes first through fourth in stored order. Callers must therefore supply them
     * in the target function's parameter order, and any kind above 2 reaches userListContent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> selectFeedClip(
            argument as Clip,
            first as ProfileFeedViewModel,
            second as () -> Any?,
            third as MutableState<Any?>,
            fourth as Context,
        )
        1 -> gamingProfileListContent(
            first as List<Any?>,
            second as (Any?, Any?) -> Any?,
            third as (Any?) -> Any?,
            fourth as (Any?) -> Any?,
            argument as LazyListScope,
        )
        2 -> settingsActivitiesListContent(
            first as ProfileUiState,
            second as List<Any?>,
            third as List<Any?>,
            fourth as (Any?) -> Any?,
            argument as LazyListScope,
        )
        else -> userListContent(
            first as List<Any?>,
            second as (Any?) -> Any?,
            third as (Any?) -> Any?,
            fourth as (Any?) -> Any?,
            argument as LazyListScope,
        )
    }
}
