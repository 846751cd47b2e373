package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

class GuestMuteToggleAction(
    private val session: StreamSession,
    private val pipId: String,
    private val state: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    /**
     * classId 0 selects pipLambdaOne; any other value falls through to pipLambdaTwo.
     */
    override fun invoke() {
        when (classId) {
            // Mute button at the top of the guest sheet.
            0 -> {
                // The flag is flipped before signaling, so muteGuest receives the new state.
                // Reordering these two lines would send the previous state instead.
                state.value = !state.value
                session.signaling.muteGuest(pipId, state.value)
            }
            // Second mute button, shown only for a guest on camera.
            else -> {
                state.value = !state.value
                session.signaling.muteGuest(pipId, state.value)
            }
        }
    }
}
