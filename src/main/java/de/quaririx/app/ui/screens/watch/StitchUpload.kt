/*
 * Packages a stitch upload as a suspend block for a CoroutineScope. It forwards the context,
 * recorded file, parent clip id and fsk value to the clips feed view model's stitchClip, and both
 * Compose state flags change only inside that call's completion callback.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class StitchUpload(
    private val model: ClipsFeedViewModel,
    private val context: Context,
    private val file: File,
    private val parentClipId: String,
    private val fsk: String,
    private val uploading: MutableState<Boolean>,
    private val uploadSuccess: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Once the upload finishes, clear the uploading flag and record whether it succeeded.
        this.model.stitchClip(this.context, this.file, this.parentClipId, this.fsk) { success: Boolean ->
            this.uploading.value = false
            this.uploadSuccess.value = success
        }
    }
}
