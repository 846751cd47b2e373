/*
 * Copies a picked video into a local file under the name "dm_video" and opens the editor with it,
 * or shows a short failure toast.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.kamera.EditorStart

internal suspend fun kopiereMedienVideo(
    context: Context,
    uri: Uri,
    kameraStart: MutableState<EditorStart?>,
    kameraOffen: MutableState<Boolean>,
) {
    val datei = VideoExport.kopiere(context, uri, "dm_video")
    if (datei != null) {
        // The start target is set before the open flag, so the editor already has its video when
        // it opens.
        kameraStart.value = EditorStart.Video(datei)
        kameraOffen.value = true
    } else {
        // A null result from the copy means failure.
        Toast.makeText(context, AppTexte.s(R.string.dmchat_image_open_failed), Toast.LENGTH_SHORT).show()
    }
}
