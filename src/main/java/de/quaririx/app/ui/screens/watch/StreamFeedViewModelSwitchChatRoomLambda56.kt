/*
 * A zero-argument callback that calls one of three functions chosen by classId, casting the
 * untyped fields first, second and third to match. classId 0 passes model, index, socket and room
 * id to chatRoomLambda39. classId 1 and any other value pass scope, pager state, index and stream
 * list to streamFullscreenLambda0 or streamFullscreenLambda1.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerState
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope

class StreamFeedViewModelSwitchChatRoomLambda56(
    val index: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (() -> Unit) {
    override fun invoke() {
        when (classId) {
            0 -> chatRoomLambda39(
                first as StreamFeedViewModel,
                index,
                second as Socket,
                third as String,
            )
            // The List cast is unchecked, so a list of the wrong element type surfaces only when
            // an element is used.
            1 -> streamFullscreenLambda0(
                first as CoroutineScope,
                second as PagerState,
                index,
                third as List<de.quaririx.app.data.model.StreamItem>,
            )
            else -> streamFullscreenLambda1(
                first as CoroutineScope,
                second as PagerState,
                index,
                third as List<de.quaririx.app.data.model.StreamItem>,
            )
        }
    }
}
