package de.quaririx.app

import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.publicFeedClips

/** Lädt die Feed-Clips vorab in den Cache; Fehler werden ignoriert. */
suspend fun MainActivity.preloadFeedClips() {
    val resp = try {
        streamApi.getClips(limit = 20)
    } catch (e: Exception) {
        return // Fehler ignorieren
    }
    // A null body caches an empty feed; an unsuccessful response leaves the cache untouched.
    try {
        if (resp.isSuccessful) {
            val clips = resp.body()?.clips
            ClipsPreloadCache.setFeedClips((clips ?: emptyList()).publicFeedClips())
        }
    } catch (e: Exception) {}
}
