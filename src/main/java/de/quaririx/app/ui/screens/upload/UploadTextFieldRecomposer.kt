/*
 * Stores every parameter of an UploadExpandingTextField call and replays them when invoked from
 * composition, casting the untyped callbacks back to their function types. A null label or hint
 * becomes an empty string, while icon must be non-null or invoke throws.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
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
) {

    /**
     * Both cases forward the same stored values in the same order; only the target function
     * depends on classId.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Each callback is cast unchecked: onAction must take a String, onValueChange a
        // TextFieldValue and onFocusChange a Boolean, otherwise the failure only appears when the
        // field calls it.
        when (classId) {
            0 -> UploadExpandingTextField(
                label.orEmpty(), icon!!, hint.orEmpty(), onAction as (String) -> Unit, minLines, maxLines,
                keyboardOptions, value, onValueChange as (TextFieldValue) -> Unit,
                onFocusChange as (Boolean) -> Unit,
            )
            else -> UploadExpandingTextField(
                label.orEmpty(), icon!!, hint.orEmpty(), onAction as (String) -> Unit, minLines, maxLines,
                keyboardOptions, value, onValueChange as (TextFieldValue) -> Unit,
                onFocusChange as (Boolean) -> Unit,
            )
        }
    }
}
