package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue

// Neuaufbau der Upload-Textfelder mit den zuletzt übergebenen Parametern.
class UploadTextFieldRecomposer(
    val label: String?,
    val icon: ImageVector?,
    val hint: String?,
    val onAction: Function1<*, *>,
    val minLines: Int,
    val maxLines: Int,
    val keyboardOptions: KeyboardOptions,
    val value: TextFieldValue,
    val onValueChange: Function1<*, *>,
    val onFocusChange: Function1<*, *>,
    val changed: Int,
    val defaults: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Both cases forward the same twelve stored values in the same order, then the composer and
     * the int; only the target function depends on classId.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val fieldValue = value
                val function = onValueChange
                // changed and defaults are forwarded exactly as stored and are not recomputed for
                // this call.
                val i = changed
                val i1 = defaults
                recomposeUploadTextField(
                    label, icon, hint, onAction, minLines, maxLines, keyboardOptions,
                    fieldValue, function, onFocusChange, i, i1, composer, intValue,
                )
            }
            else -> {
                // Any classId other than 0 rebuilds the expanding field.
                val composer = o as Composer
                val intValue = o1 as Int
                val i = changed
                val i1 = defaults
                recomposeUploadExpandingTextField(
                    label, icon, hint, onAction, minLines, maxLines, keyboardOptions, value,
                    onValueChange, onFocusChange, i, i1, composer, intValue,
                )
            }
        }
    }
}
