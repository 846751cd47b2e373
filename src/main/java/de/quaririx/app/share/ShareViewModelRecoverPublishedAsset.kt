/*
 * Checks whether a just-published asset has shown up for the current user, making up to three
 * tries. Images are looked up among recent image posts. Other media types are looked up in the
 * uploaded library.
 */
package de.quaririx.app.share

import kotlinx.coroutines.delay

/** Auslagerung aus [ShareViewModel]. */
internal object ShareViewModelRecoverPublishedAsset {
    suspend fun recoverPublishedAsset(
        model: ShareViewModel,
        mediaType: String,
        assetId: String,
    ): Boolean {
        // There are three attempts, with a 550 ms pause before the second and third. A failed or
        // thrown request counts as not found.
        repeat(3) { attempt ->
            if (attempt > 0) delay(550L)
            val exists = runCatching {
                if (mediaType == "image") {
                    val response = model.api.getMyImagePosts(limit = 40)
                    response.isSuccessful && response.body()?.posts.orEmpty().any {
                        it.mediaAssetId == assetId || it.mediaUrls.any { url -> url.contains(assetId, ignoreCase = true) }
                    }
                } else {
                    val response = model.api.getMeLibrary(type = "uploaded", limit = 40)
                    response.isSuccessful && response.body()?.clipsFor("uploaded").orEmpty().any {
                        // A clip matches by its assetId, or by an id of the form asset_ followed
                        // by the asset id.
                        it.assetId == assetId || it.id == "asset_$assetId"
                    }
                }
            }.getOrDefault(false)
            if (exists) return true
        }
        return false
    }
}
