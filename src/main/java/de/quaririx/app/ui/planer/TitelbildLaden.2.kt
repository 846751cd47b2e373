package de.quaririx.app.ui.planer

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import de.quaririx.app.ui.editor.render.VideoBild
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class TitelbildLaden(private val datei: File, private val zeit: MutableFloatState) {
    suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // Fetches the frame at the slider time with fractions dropped. A null result is passed
        // through.
        return VideoBild.bild(datei, zeit.floatValue.toLong(), 1080)
    }
}
