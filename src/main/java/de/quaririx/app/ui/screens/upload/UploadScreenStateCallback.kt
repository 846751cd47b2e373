/*
 * Writes one incoming value into the bound MutableState through the matching UploadScreenBody
 * handler, with classId deciding how the value is cast.
 */
package de.quaririx.app.ui.screens.upload

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue

// Callbacks, die einen gebundenen MutableState fortschreiben; classId wählt den Fall.
class UploadScreenStateCallback(val state: MutableState<*>, val classId: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            // Cases 0 and 4 share a handler: 0 reduces a FocusState to its isFocused flag, while 4
            // passes a Boolean directly.
            0 -> UploadScreenBody.onCheckedChanged(state, (value as FocusState).isFocused)
            1 -> UploadScreenBody.onUriPicked(state, value as Uri)
            2 -> UploadScreenBody.onTextChanged(state, value as String)
            3 -> UploadScreenBody.onFieldValueChanged(state, value as TextFieldValue)
            4 -> {
                val checked = value as Boolean
                UploadScreenBody.onCheckedChanged(state, checked)
            }
            else -> UploadScreenBody.onSecondFieldValueChanged(state, value as TextFieldValue)
        }
    }
}
