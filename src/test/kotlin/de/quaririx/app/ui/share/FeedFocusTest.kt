/*
 * Tests FeedFocus, a shared holder of one pending focus request with a key, a sequence number and
 * a freshness check.
 */
package de.quaririx.app.ui.share

import android.app.Application
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A shared post or clip is focused once, only with a clean id, for 30 seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedFocusTest {

    @Test
    fun onlyCleanIdsAreFocusedAndRequestsAgeOut() {
        FeedFocus.requestPost(" 42 ")
        // Rejected requests leave pending untouched: "a1" as a post id, a slash in a clip id, and
        // 81 characters.
        val post = FeedFocus.pending.value!!
        assertEquals("post:42", post.key)
        FeedFocus.requestPost("a1")
        FeedFocus.requestClip("a/b")
        FeedFocus.requestClip("x".repeat(81))
        assertEquals(post, FeedFocus.pending.value)
        FeedFocus.requestClip("a1.b_c-d")
        val clip = FeedFocus.pending.value!!
        // The clip id with dot, underscore and hyphen is accepted, and its seq is one above the
        // post's.
        assertEquals("clip:a1.b_c-d" to post.seq + 1, clip.key to clip.seq)
        // Robolectric's clock: the request is fresh at 29_999 ms and stale at exactly 30_000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(29_999))
        assertTrue(clip.isFresh())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertFalse(clip.isFresh())
    }
}
