/*
 * Uploads a picked image for one ad slot, then stores the returned link in that slot and saves it.
 * Progress, success and error text are all shown through the same status state.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

private suspend fun uploadAdSlotImage(viewModel: HostAdminPanelViewModel, context: Context, uri: Uri, statusMsg: MutableState<String>, slots: SnapshotStateList<AdSlot>, idx: Int, scope: CoroutineScope, session: StreamSession) {
    statusMsg.value = AppTexte.s(R.string.adminpanel_image_uploading)
    // The status changes to either the uploaded text or an error text, depending on the returned
    // Result.
    viewModel.uploadAdImage(context, uri)
        .onSuccess { url ->
            slots[idx] = slots[idx].copy(imageUrl = url)
            saveAdSlot(scope, session, statusMsg, slots[idx])
            statusMsg.value = AppTexte.s(R.string.adminpanel_image_uploaded)
        }
        .onFailure { statusMsg.value = it.message ?: AppTexte.s(R.string.adminpanel_image_upload_failed) }
}
