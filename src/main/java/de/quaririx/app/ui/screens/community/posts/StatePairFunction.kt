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
            else -> onImagePicked(first, second, value as Uri?)
        }
    }
}

// The caption's layout tells whether it is cut off (first) and how many lines it has (second).
@Suppress("UNCHECKED_CAST")
private fun onPostTextLayout(first: MutableState<*>, second: MutableState<*>, layout: TextLayoutResult) {
    (first as MutableState<Boolean>).value = layout.hasVisualOverflow
    (second as MutableState<Int>).value = layout.lineCount
}

// Up to 12 picked images replace the media and clear the video flag.
@Suppress("UNCHECKED_CAST")
private fun onImagesPicked(first: MutableState<*>, second: MutableState<*>, picked: List<*>) {
    if (picked.isNotEmpty()) {
        (first as MutableState<List<Uri>>).value = (picked as List<Uri>).take(12)
        (second as MutableState<Boolean>).value = false
    }
}

// A picked video replaces any images, so a post never mixes both.
@Suppress("UNCHECKED_CAST")
private fun onImagePicked(first: MutableState<*>, second: MutableState<*>, uri: Uri?) {
    if (uri != null) {
        (first as MutableState<List<Uri>>).value = listOf(uri)
        (second as MutableState<Boolean>).value = true
    }
}
