/*
 * Deletes one clip on the server and brings local state in line with the outcome. run uses the
 * media-asset route when assetId is given, otherwise the clip route. Only an explicit server
 * confirmation counts as success; the owner's cached clip list then drops the clip. Any other
 * outcome, including a thrown exception, puts previous back into the view model's feed and the
 * feed cache, then reports a reason through onResult.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.profile.deleteExceptionReason
import de.quaririx.app.ui.screens.profile.deleteFailureReason

private class DeleteClipCoroutine(
    private val assetId: String?,
    private val viewModel: ClipsFeedViewModel,
    private val normalizedId: String,
    private val previousMine: List<Clip>,
    private val onResult: (Boolean, String?) -> Unit,
    private val previous: List<Clip>,
) {
    suspend fun run() {
        try {
            try {
                val response = if (assetId != null) {
                    viewModel.api.deleteMediaAsset(assetId)
                } else {
                    viewModel.api.deleteClip(normalizedId)
                }
                val body = response.body()
                // Nur als gelöscht werten, wenn der Server es ausdrücklich bestätigt
                val confirmedDeleted = body?.let {
                    it.deleted == true || it.success == true || it.ok == true
                } ?: false
                // A body with alreadyDeleted true fails even if deleted, success or ok is true;
                // for example, deleted=true with alreadyDeleted=true yields the not-found reload
                // message below.
                if (response.isSuccessful && confirmedDeleted && body?.alreadyDeleted != true) {
                    ClipsPreloadCache.setMyClips(
                        previousMine.filterNot { it.id == normalizedId },
                    )
                    onResult(true, null)
                    return
                }
                viewModel._clips.value = previous
                ClipsPreloadCache.setFeedClips(previous)
                val msg = when {
                    !response.isSuccessful -> deleteFailureReason(response)
                    body?.alreadyDeleted == true -> AppTexte.s(R.string.clipsfeed_not_found_reload)
                    body != null -> body.error
                        ?: AppTexte.s(R.string.clipsfeed_server_not_deleted)
                    else -> AppTexte.s(R.string.clipsfeed_server_not_deleted)
                }
                onResult(false, msg)
            } catch (e: Exception) {
                viewModel._clips.value = previous
                ClipsPreloadCache.setFeedClips(previous)
                onResult(false, deleteExceptionReason(e))
            }
        } finally {
            // Runs on every path, including success and exceptions, so the id never stays marked
            // as deleting.
            viewModel.deletingClipIds.remove(normalizedId)
        }
    }
}
