/*
 * Shows a KiMarke badge only when KiRegister.irgendeins matches any of the given URLs or ids; the
 * overloads build those lists from one id or from a Clip.
 */
package de.quaririx.app.ui.editor.entfernen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Clip
import de.quaririx.app.editor.entfernen.KiRegister
import de.quaririx.app.ui.screens.chats.KiMarke

@Composable
fun KiZeichen(
    urls: List<String?>,
    modifier: Modifier = Modifier,
    ids: List<String?> = emptyList(),
) {
    // Composes nothing when nothing matches.
    if (KiRegister.irgendeins(urls, ids)) KiMarke(modifier)
}

@Composable
fun KiZeichen(id: String?, modifier: Modifier = Modifier) {
    KiZeichen(listOf(id), modifier)
}

@Composable
fun KiZeichenClip(clip: Clip, modifier: Modifier = Modifier, fallback_medien_id: String? = null) {
    // A non-null fallback id becomes the only candidate, and all clip URLs and ids are skipped.
    if (fallback_medien_id != null) {
        KiZeichen(listOf(fallback_medien_id), modifier)
    } else {
        val fallbackUrls = listOf(
            clip.videoUrl,
            clip.hls_url,
            clip.imageUrl,
            clip.thumbnailUrl,
            clip.thumbnail_url,
            clip.bestStaticImageUrl,
            clip.bestThumbnailUrl,
        )
        // Only the first mediaUrls entry and the first mediaItems url are checked; null fields are
        // passed through to irgendeins unfiltered.
        val urls = clip.mediaUrls.take(1) + fallbackUrls
        val itemUrls = clip.mediaItems.take(1).map { it.url }
        KiZeichen(itemUrls + urls, modifier, listOf(clip.id, clip.assetId))
    }
}
