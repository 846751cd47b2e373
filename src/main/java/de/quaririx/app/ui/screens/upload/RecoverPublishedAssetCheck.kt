/*
 * Polls the server for an asset, making up to three attempts spaced 550 ms apart. invoke runs the
 * retries and treats any exception from one attempt as a miss. checkOnce checks the own image
 * posts when mediaType is "image", and otherwise checks the uploaded library clips, fetching 40
 * entries each time.
 */
package de.quaririx.app.ui.screens.upload

import de.quaririx.app.data.model.CommunityPost
import kotlinx.coroutines.delay

// Prüft bis zu dreimal, ob das Asset bereits unter den eigenen Beiträgen bzw. Uploads auftaucht
private class RecoverPublishedAssetCheck(
    private val assetId: String,
    private val mediaType: String,
    private val model: UploadViewModel,
) {
    suspend operator fun invoke(): Boolean {
        // A blank id returns false without any API call.
        if (assetId.isBlank()) return false
        repeat(3) { idx ->
            if (idx > 0) delay(550)
            if (runCatching { checkOnce() }.getOrDefault(false)) return true
        }
        return false
    }

    private suspend fun checkOnce(): Boolean {
        val api = model.api
        return if (mediaType == "image") {
            val resp = api.getMyImagePosts(40)
            if (!resp.isSuccessful) return false
            (resp.body()?.posts ?: emptyList()).any { it.matchesPost(assetId) }
        } else {
            val resp = api.getMeLibrary("uploaded", 40)
            if (!resp.isSuccessful) return false
            (resp.body()?.clipsFor("uploaded") ?: emptyList()).any {
                // A clip counts when its assetId equals the id, or when its id has the prefixed
                // form "asset_<assetId>".
                it.assetId == assetId || it.id == "asset_$assetId"
            }
        }
    }

    /**
     * A post also matches when any media URL contains the id, ignoring case.
     */
    private fun CommunityPost.matchesPost(assetId: String): Boolean =
        mediaAssetId == assetId || mediaUrls.any { it.contains(assetId, ignoreCase = true) }

}
