/*
 * Carries an index and two captured values behind a one-argument function, with classId choosing
 * how they are read. Ids 0 and 1 treat them as a MutableState and a MutableIntState and accept a
 * social-action response or a like result. Id 2 treats them as a list and a callback and accepts a
 * LazyGridScope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.ClipSocialActionResponse

class `ClipsFeedScreenKt$$ExternalSyntheticLambda24` private constructor(
    val classId: Int,
    val index: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Stores state and state1 in first and second, in the order that ids 0 and 1 cast them back.
     */
    constructor(
        i: Int,
        state: MutableState<*>,
        state1: MutableIntState,
        classId: Int,
    ) : this(classId, i, state, state1)

    /**
     * This constructor always sets classId 2, so its list and callback reach the last branch.
     */
    constructor(
        list: List<*>,
        i: Int,
        function: (Any?) -> Any?,
    ) : this(2, i, list, function)

    override operator fun invoke(value: Any?): Any? = when (classId) {
        0 -> {
            val response = value as ClipSocialActionResponse
            `$r8$lambda$lLbVXfpmfm8O3rtPNwc30NVYRt8`(
                index,
                first as MutableState<*>,
                second as MutableIntState,
                response,
            )
        }
        1 -> {
            val result = value as StreamFeedViewModel.OrbitPostLikeResult
            StreamFeedScreenKt.`$r8$lambda$BVrFy_ShCt6nlVW83EJwbIva6_w`(
                index,
                first as MutableState<*>,
                second as MutableIntState,
                result,
            )
        }
        else -> {
            val scope = value as LazyGridScope
            StreamFeedScreenKt.`$r8$lambda$bQOni7_bR78Jctb4s7_FwzYcptg`(
                first as List<*>,
                index,
                second as (Any?) -> Any?,
                scope,
            )
        }
    }
}
