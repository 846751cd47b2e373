package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

// classId wählt die Variante: Text-Layout, Bildliste oder einzelnes Bild.
class StatePairFunction(
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Casts are unchecked and throw if value doesn't match classId: 0 needs TextLayoutResult,
        // 1 a List, anything else a Uri.
        when (classId) {
            0 -> onPostTextLayout(first, second, value as TextLayoutResult)
            1 -> onImagesPicked(first, second, value as List<*>)
            else -> onImagePicked(first, second, value as Uri)
        }
    }
}
