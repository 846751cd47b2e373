/*
 * titelbildLaden stores a row paired with its video file, and TitelbildLaden decodes a frame of a
 * file at the time held in a shared float state.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import java.io.File
import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import de.quaririx.app.ui.editor.render.VideoBild
import kotlinx.coroutines.CoroutineScope

internal suspend fun titelbildLaden(
    vm: BeitragEditorViewModel,
    zeile: MediumZeile,
    titelbildFuer: MutableState<Pair<MediumZeile, File>?>,
) {
    // Ohne Videodatei bleibt der Zustand unverändert.
    val bild = vm.videoDatei(zeile) ?: return
    titelbildFuer.value = zeile to bild
}

internal class TitelbildLaden(private val datei: File, private val zeit: MutableFloatState) {
    suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // The time is read on each call and truncated by toLong(), so 1234.9 becomes 1234.
        return VideoBild.bild(datei, zeit.floatValue.toLong(), 1080)
    }
}
