package de.quaririx.app.ui.screens.profile

import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte

/**
 * Deletes an asset or clip. Any failure restores the given library state and both cache snapshots.
 */
internal suspend fun ProfileFeedViewModel.deleteClipResult(
    assetId: String?,
    clipId: String,
    onResult: (Boolean, String?) -> Unit,
    vorherZustand: ProfileClipLibraryState,
    vorherEigeneClips: List<Clip>,
    vorherFeedClips: List<Clip>
) {
    try {
        // assetId takes precedence over clipId.
        val response = if (assetId != null) api.deleteMediaAsset(assetId) else api.deleteClip(clipId)
        val body = response.body()
        val erfolg = body?.deleted == true || body?.success == true || body?.ok == true
        // An already-deleted item counts as success, so a repeated delete does not restore the
        // snapshots.
        if (response.isSuccessful && (erfolg || body?.alreadyDeleted == true)) {
            invalidateOtherOwnerTabs()
            onResult(true, null)
        } else {
            _libraryState.value = vorherZustand
            ClipsPreloadCache.setMyClips(vorherEigeneClips)
            ClipsPreloadCache.setFeedClips(vorherFeedClips)
            onResult(false, if (response.isSuccessful) body?.error ?: AppTexte.s(R.string.proffeed_server_not_deleted) else deleteFailureReason(response))
        }
    } catch (e: Exception) {
        // Exceptions roll back like server failures.
        _libraryState.value = vorherZustand
        ClipsPreloadCache.setMyClips(vorherEigeneClips)
        ClipsPreloadCache.setFeedClips(vorherFeedClips)
        onResult(false, deleteExceptionReason(e))
    }
}
