/*
 * Parses battle like events and start states with DuellLikeParser and folds them into a
 * DuellLikeStand through DuellLikeRechnung. anwenden returns the new state paired with a heart
 * count. The test chains these steps: a parsed event, a first application, a start value for the
 * same battle, then an event for another battle.
 */
package de.quaririx.app.ui.components.duelllikes

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Likes per side of a battle, from socket events and the start state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DuellLikeTest {

    @Test
    fun countsOnlyRiseAndHeartsAreCapped() {
        // count 10.7 is truncated to 10, roomId is trimmed but keeps its case, and n 0 becomes 1.
        val e = DuellLikeParser.ereignis(JSONObject("""{"battleId":"b1","roomId":" R1 ","count":10.7,"n":0}"""))!!
        assertEquals(DuellLikeEreignis("b1", "R1", 10, 1), e)
        var (stand, herzen) = DuellLikeRechnung.anwenden(DuellLikeStand(), e)
        // The first event on an empty state gives 1 heart.
        assertEquals(1, herzen)
        // stand is not reassigned here, so each of these lines starts from count 10. A rise to 13
        // gives 3 hearts.
        assertEquals(3, DuellLikeRechnung.anwenden(stand, e.copy(count = 13)).second)
        // A rise of 20 is capped at 5 hearts.
        assertEquals(5, DuellLikeRechnung.anwenden(stand, e.copy(count = 30)).second)
        // A lower count gives no hearts.
        assertEquals(0, DuellLikeRechnung.anwenden(stand, e.copy(count = 9)).second)
        // Room keys compare trimmed and without case. The stored 10 for R1 outweighs the start
        // value 4, while r2 takes 7.
        stand = DuellLikeRechnung.startwert(stand, "b1", mapOf("r1" to 4L, "r2" to 7L))
        assertEquals(10L, stand.zaehler(" r1 "))
        assertEquals(7L, stand.zaehler("R2"))
        // An event for another battle b2 starts a fresh map that holds only the lowercased key r1
        // with 2.
        assertEquals(mapOf("r1" to 2L), DuellLikeRechnung.anwenden(stand, e.copy(battleId = "b2", count = 2)).first.likes)
        // After the start value the state belongs to b1, so it is not active for b2.
        assertFalse(DuellLikeRechnung.aktivFuer(stand, "b2"))
    }

    @Test
    fun brokenPacketsAreDropped() {
        // A battleId given as the text null, a missing count or a negative count each drop the
        // packet.
        assertNull(DuellLikeParser.ereignis(JSONObject("""{"battleId":"null","roomId":"r","count":1}""")))
        assertNull(DuellLikeParser.ereignis(JSONObject("""{"battleId":"b","roomId":"r"}""")))
        assertNull(DuellLikeParser.ereignis(JSONObject("""{"battleId":"b","roomId":"r","count":-1}""")))
        // Start like keys are trimmed and lowercased, 3.2 becomes 3, and the non-numeric r2 is
        // skipped.
        assertEquals("b" to mapOf("r1" to 3L), DuellLikeParser.startwert("""{"ok":true,"battleId":"b","likes":{" R1 ":3.2,"r2":"x"}}"""))
        // ok false gives no start value.
        assertNull(DuellLikeParser.startwert("""{"ok":false,"battleId":"b","likes":{}}"""))
    }
}
