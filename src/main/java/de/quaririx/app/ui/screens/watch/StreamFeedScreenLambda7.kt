/*
 * Receives a clip social action response and passes it, together with the captured award flag,
 * context, badge state and dialog state, to one of two handlers. classId 0 treats it as the
 * reported-award response, and every other id goes to the general social action handler. The cast
 * throws if the argument is null or of another type.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.ClipSocialActionResponse

// Handlers for a clip social action response; classId picks the one that runs.
class StreamFeedScreenLambda7(
    val hadAward: Boolean,
    val context: Context,
    val badgeState: MutableState<*>,
    val dialogState: MutableState<*>,
    val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val id = classId
        val response = value as ClipSocialActionResponse
        when (id) {
            0 -> {
                val ctx = context
                val state = badgeState
                return onReportedAwardResponse(hadAward, ctx, state, dialogState, response)
            }
            else -> {
                val ctx = context
                val state = badgeState
                return onClipSocialActionResponse(hadAward, ctx, state, dialogState, response)
            }
        }
    }
}
