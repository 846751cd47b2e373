/*
 * Turns drag gestures on a canvas into stream game stroke events. A drag start makes a fresh
 * random id prefix, resets the counter and reports a one-point stroke flagged true. Each later
 * drag step reports a two-point segment flagged false. End or cancel clears the last point and
 * calls onLineEnd. The three MutableState arguments carry the prefix, counter and last point
 * between these callbacks.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import java.util.UUID

internal suspend fun gameCanvasDrag(
    scope: PointerInputScope,
    canDraw: Boolean,
    onStroke: (StreamGameStroke, Boolean) -> Unit,
    eraser: Boolean,
    penColor: Color,
    penWidth: Float,
    strokePrefix: MutableState<String>,
    seq: MutableState<Int>,
    lastPoint: MutableState<StreamGamePoint?>,
    onLineEnd: () -> Unit,
) {
    // When canDraw is false no detector is installed, so the call returns at once and drags are
    // ignored.
    if (canDraw) {
        scope.detectDragGestures(
            onDragStart = { offset ->
                strokePrefix.value = UUID.randomUUID().toString()
                seq.value = 0
                val p = offset.toGamePoint(scope.size.width, scope.size.height)
                lastPoint.value = p
                val sid = "${strokePrefix.value}:${seq.value.also { seq.value = it + 1 }}"
                val tool = if (eraser) "eraser" else "pen"
                onStroke(StreamGameStroke(sid, tool, penColor, penWidth, listOf(p)), true)
            },
            onDragEnd = {
                lastPoint.value = null
                onLineEnd()
            },
            onDragCancel = {
                lastPoint.value = null
                onLineEnd()
            },
            onDrag = { change, _ ->
                val prev = lastPoint.value
                val cur = change.position.toGamePoint(scope.size.width, scope.size.height)
                // Each drag step sends a segment from the previous point to the current one.
                if (prev != null) {
                    // Ids read prefix:seq with seq post-incremented, so the start point gets ":0",
                    // the first segment ":1" and the next ":2".
                    val sid = "${strokePrefix.value}:${seq.value.also { seq.value = it + 1 }}"
                    val tool = if (eraser) "eraser" else "pen"
                    onStroke(StreamGameStroke(sid, tool, penColor, penWidth, listOf(prev, cur)), false)
                }
                lastPoint.value = cur
                change.consume()
            },
        )
    }
}
