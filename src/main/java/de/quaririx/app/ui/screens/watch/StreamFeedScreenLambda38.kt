/*
 * Casts the incoming value to String and passes it, with the view model and the welcome dialog
 * state, to the greeting or the reply sender; only classId 0 sends the greeting.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Text callbacks of the welcome dialog; classId picks the one that runs.
class StreamFeedScreenLambda38(
    val viewModel: StreamFeedViewModel,
    val welcomeDialogState: MutableState<*>,
    val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val id = classId
        val text = value as String
        return when (id) {
            0 -> sendWelcomeGreeting(viewModel, welcomeDialogState, text)
            else -> sendWelcomeReply(viewModel, welcomeDialogState, text)
        }
    }
}
