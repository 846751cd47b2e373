/*
 * Checks parseRepostInfo on its eight nullable inputs, and the helpers that decide where like,
 * save and repost actions on a feed item go. Repost info is built only when a repost flag is true,
 * or when an original comes with a reposter. Feed ids of the form "kind:id" are split, and only
 * post and clip kinds are recognised.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A feed item's repost info and where like/save/repost actions go. */
class RepostTest {

    private fun j(s: String) = JsonParser.parseString(s)

    @Test
    fun repostInfoNeedsAFlagOrAnOriginalWithItsReposter() {
        val orig = j("""{"feed_id":"post:12","username":"anna"}""")
        // Zero as a flag is not true, but the reposter object plus the original still yield info.
        // The repost id 7 comes from the item key "post:7", and the original's kind and id come
        // from its feed id.
        val info = parseRepostInfo(null, JsonPrimitive(0), j("""{"username":"ben"}"""), null, " ", null, orig, "post:7")!!
        assertEquals(7, info.repostId)
        assertEquals("ben", info.reposterUsername)
        assertEquals(RepostOriginal("post", "12", "post:12", null, "anna", null), info.original)
        assertNull(info.repostedAt)
        // The flag "nein" is false, so the reposter and the original aren't enough here.
        assertNull(parseRepostInfo(JsonPrimitive("nein"), null, null, "ben", null, null, orig, null))
        // An original without a flag or a reposter yields nothing.
        assertNull(parseRepostInfo(null, null, null, null, null, null, orig, null))
        // With the flag 1, a plain string is accepted as the reposter name.
        assertEquals("ben", parseRepostInfo(JsonPrimitive(1), null, JsonPrimitive("ben"), null, null, null, null, null)!!.reposterUsername)
    }

    @Test
    fun actionsTargetTheOriginalOrTheItem() {
        // A post feed id targets the post by its number, and a non-numeric post id yields no
        // target.
        assertEquals(RepostTarget.Post(5), Clip(id = "post:5").repostTarget())
        assertNull(Clip(id = "post:x").repostTarget())
        // A plain id is trimmed and treated as a clip.
        assertEquals(RepostTarget.Clip("c9"), Clip(id = " c9 ").repostTarget())
        assertEquals("c9", Clip(id = "c9").saveTargetId())
        // Only plain clip ids can be saved, not post ids.
        assertNull(Clip(id = "post:5").saveTargetId())
        assertEquals("clip:3".let(::feedIdParts), "clip" to "3")
        assertNull(feedIdParts("video:3"))
        // The open path is built from kind and id, not taken from the share address.
        assertEquals("/s/clip/c1", RepostOriginal("clip", "c1", null, null, null, "https://x/s/post/1").openPath)
        // A value beyond the Int range yields null rather than wrapping.
        assertNull(looseInt(JsonPrimitive("3000000000")))
    }
}
