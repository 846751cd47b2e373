/*
 * Sends hand-written server JSON through CpPost.from and CpPost.listFrom and checks how leniently
 * they read it. Relative media paths become absolute, and an entry counts as video by its explicit
 * type or by its file extension. Viewer flags come from the nested viewer object before the
 * top-level ones, and entries without a positive id are dropped.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Community posts from the server: ids, media, viewer flags, sponsoring and reposting. */
class CpPostTest {

    private fun post(s: String) = CpPost.from(JsonParser.parseString(s).asJsonObject)

    @Test
    fun postsAreReadLenientlyButNeedAPositiveId() {
        // The third media entry has no address and is left out. The nested viewer says not liked,
        // which outweighs the top-level liked flag.
        val p = post("""{"id":"cp:9","post_id":9,"media":[{"src":"/a.MP4?x"},{"url":"b.jpg","type":"VIDEO"},{"type":"image"}],
            "viewer":{"liked":false},"viewer_liked":true,"viewer_bookmarked":1,"sponsored":{},"author":{"name":"ben","is_self":true}}""")!!
        assertEquals("cp:9", p.key)
        assertEquals(listOf("video" to "https://portal.example/a.MP4?x", "video" to "https://portal.example/b.jpg"), p.media.map { it.type to it.url })
        assertEquals(false to true, p.liked to p.bookmarked)
        // An empty sponsored object still yields a boost id, and that id is zero.
        assertEquals(0L, p.sponsoredBoostId)
        assertFalse(p.canRepost)
        assertEquals("https://share.example/s/post/9", p.shareUrl)
        // A numeric id gives the key with a post prefix. The protocol-relative stream address is
        // read as video even with a query string.
        val q = post("""{"id":5,"media_urls":["//cdn.example/c.m3u8?x=1","/d.png"],"username":"anna","visibility":"PUBLIC"}""")!!
        assertEquals("post:5" to listOf(true, false), q.key to q.media.map { it.isVideo })
        assertTrue(q.canRepost && !q.isSponsored)
        assertNull(post("""{"id":0}"""))
        // The list reader skips the bare number and the negative id and keeps only the valid post.
        assertEquals(listOf(5L), CpPost.listFrom(JsonParser.parseString("""[{"id":5},3,{"id":-1}]""").asJsonArray).map { it.postId })
    }
}
