package de.quaririx.app.share

import androidx.compose.runtime.MutableState

// classId picks which state handler runs with the captured state pair.
class ShareActivityKtShareScreen5ExternalSyntheticLambda3(
    val state: ShareUiState,
    val mutableState: MutableState<*>,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Id 0 runs onStateChange and any other id runs onStateCommit, both with the same state
        // pair.
        return when (classId) {
            0 -> ShareActivityKtShareScreen5.onStateChange(state, mutableState)
            else -> ShareActivityKtShareScreen5.onStateCommit(state, mutableState)
        }
    }
}
