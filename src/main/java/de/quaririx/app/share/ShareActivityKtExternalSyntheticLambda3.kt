package de.quaririx.app.share

import androidx.compose.runtime.MutableState

// classId picks which captured callback body runs for the single captured value.
class ShareActivityKtExternalSyntheticLambda3(
    val value: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val id = classId
        val captured = value
        // Id 0 expects value to be a MutableState. Any other id casts the same value to
        // ShareUiState instead.
        return when (id) {
            0 -> updateMutableState(captured as MutableState<*>)
            else -> ShareActivityKtShareScreen5.onStateClick(captured as ShareUiState)
        }
    }
}
