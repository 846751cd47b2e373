/*
 * Fetches one bitmap frame of a video source at the project's trim start, defaulting to 0 ms;
 * non-video sources fail the cast.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.ui.editor.render.VideoBild

internal suspend fun loadVideoFrame(
    quelle: EditorQuelle,
    projekt: MutableState<EditorProjekt>,
): Bitmap? {
    quelle as EditorQuelle.Video
    return VideoBild.bild(
        quelle.datei,
        projekt.value.grund?.trim?.startMs ?: 0L,
    )
}
