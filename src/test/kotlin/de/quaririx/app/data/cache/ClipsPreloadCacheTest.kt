/*
 * Feeds one mixed clip list to both the filtered feed and the own-clips list of ClipsPreloadCache,
 * and checks what each keeps.
 */
package de.quaririx.app.data.cache

import de.quaririx.app.data.model.Clip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The preloaded clips feed keeps only public, real clips that can be shown. */
class ClipsPreloadCacheTest {

    /**
     * State lives on ClipsPreloadCache itself, so it is emptied after each test.
     */
    @After fun leeren() = ClipsPreloadCache.clear()

    @Test
    fun feedDropsPrivateDemoAndEmptyClipsButOwnClipsStay() {
        val clips = listOf(
            Clip(id = "c1", username = "anna"),
            Clip(id = "c2", isPublic = false),
            Clip(id = "x", username = "@Demo-User"),
            Clip(id = "Mock 7"),
            Clip(mediaType = "image", username = "ben"),
            Clip(mediaType = "image", imageUrl = "/b.jpg"),
        )
        ClipsPreloadCache.setFeedClips(clips)
        ClipsPreloadCache.setMyClips(clips)
        // Only c1 and the image with a URL survive; private, demo, mock and URL-less image clips
        // go, and an empty id is no bar.
        assertEquals(listOf("c1", ""), ClipsPreloadCache.feedClips.value.map { it.id })
        assertEquals("https://media-host.example/b.jpg", ClipsPreloadCache.feedClips.value[1].bestStaticImageUrl)
        // Own clips stay unfiltered.
        assertEquals(6, ClipsPreloadCache.myClips.value.size)
        assertTrue(ClipsPreloadCache.feedLoaded.value)
        ClipsPreloadCache.clear()
        assertFalse(ClipsPreloadCache.feedLoaded.value || ClipsPreloadCache.myClipsLoaded.value)
    }
}
