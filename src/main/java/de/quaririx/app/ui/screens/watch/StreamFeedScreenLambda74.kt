/*
 * Casts the single argument to the type its branch expects and calls that branch with the captured
 * view model. The argument is a String for comments, a Boolean for the fullscreen change, a
 * co-host invitation for 2, or a chat message for any id above 2.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.ui.screens.host.DuellCoHostEinladung

// View model callbacks taking one argument; classId picks the one that runs.
class StreamFeedScreenLambda74(val viewModel: StreamFeedViewModel, val classId: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> return openCreatorComments(viewModel, value as String)
            1 -> {
                val enabled = value as Boolean
                return StreamFullscreenPlayerContent.onFullscreenChanged(viewModel, enabled)
            }
            2 -> return acceptCoHostInvitation(viewModel, value as DuellCoHostEinladung)
            else -> return StreamFeedViewModel.onChatMessage(viewModel, value as ChatMessage)
        }
    }
}
