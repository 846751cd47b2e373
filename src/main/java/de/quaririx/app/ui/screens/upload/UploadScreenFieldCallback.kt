package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope

// Feld-Callbacks mit drei gebundenen Werten; classId wählt den Fall.
class UploadScreenFieldCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : (Any?) -> Any? {

    /**
     * What first, second and third hold depends on classId. A value of the wrong type fails at its
     * cast with ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                val state = value as FocusState
                onExpandingFieldFocusChanged(
                    first as Function1<*, *>,
                    second as CoroutineScope,
                    third as BringIntoViewRequester,
                    state,
                )
            }
            else -> {
                // Every classId other than 0 expects a String and reads the bound values as view
                // model, Function0 and MutableState, in that order.
                val text = value as String
                onUploadTextEntered(
                    first as UploadViewModel,
                    second as Function0<*>,
                    third as MutableState<*>,
                    text,
                )
            }
        }
    }
}
