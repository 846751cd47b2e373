/*
 * Button that passes the bitmap now in bild and the slider time, truncated to Long, to onWahl. It
 * is disabled while bild is null.
 */
package de.quaririx.app.ui.planer

import android.graphics.Bitmap
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class TitelbildWahlButton(
    private val onWahl: (Bitmap, Long) -> Unit,
    private val bild: MutableState<Bitmap?>,
    private val zeit: MutableFloatState
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                bild.value?.let { onWahl(it, zeit.floatValue.toLong()) }
            },
            enabled = bild.value != null
        ) { Text("Übernehmen") }
    }
}
