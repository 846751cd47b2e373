/*
 * Shows a frame preview above a time slider. The black box draws the bitmap held in bild, or a
 * progress spinner while bild is null. The slider writes the chosen position into zeit, and the
 * value is also printed as text below. This class only writes zeit and only reads bild, so loading
 * a frame for the chosen time happens wherever bild is set.
 */
package de.quaririx.app.ui.planer

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

/**
 * dauer sets the slider's upper bound and must be in the same unit as zeit.
 */
internal class TitelbildInhalt(
    private val dauer: Long,
    private val bild: MutableState<Bitmap?>,
    private val zeit: MutableFloatState
) {
    @Composable
    operator fun invoke() {
        Column(Modifier) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                // Reading the state once into a local lets the null check smart-cast, and both
                // branches see the same bitmap.
                val aktuell = bild.value
                if (aktuell == null) {
                    CircularProgressIndicator(color = bwAccent)
                } else {
                    Image(
                        bitmap = aktuell.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
            // With dauer 0 the range is 0f..0f, so the slider stays at 0.
            Slider(
                value = zeit.floatValue,
                onValueChange = { zeit.floatValue = it },
                valueRange = 0f..dauer.toFloat()
            )
            // toLong truncates, so a slider value of 1234.9 is formatted as 1234.
            Text(zeitText(zeit.floatValue.toLong()), color = bwText2, fontSize = 12.sp)
        }
    }
}
