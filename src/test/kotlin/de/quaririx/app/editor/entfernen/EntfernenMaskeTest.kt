/*
 * Checks EntfernenMaske, which rasterises lasso and brush strokes into a byte mask. A pixel is
 * filled when its centre lies inside a stroke. It also checks the filled share, the bounding box,
 * the empty test and which lassos are valid.
 */
package de.quaririx.app.editor.entfernen

import de.quaririx.app.editor.Punkt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Brush and lasso strokes become the removal mask sent with the photo. */
class EntfernenMaskeTest {

    @Test
    fun strokesFillPixelsByTheirCentres() {
        val quadrat = listOf(Punkt(2f, 2f), Punkt(8f, 2f), Punkt(8f, 8f), Punkt(2f, 8f))
        val maske = EntfernenMaske.rastern(listOf(MaskenStrich.Lasso(quadrat), MaskenStrich.Pinsel(listOf(Punkt(0f, 0f)), 1f)), 10, 10)
        // The lasso from 2 to 8 covers the pixel centres 2.5 through 7.5 on each axis, 6 by 6, so
        // 36 pixels. The brush at the origin adds pixel 0,0, for 37.
        assertEquals(36 + 1, maske.count { it.toInt() != 0 })
        // 37 of the 100 pixels gives 0.37.
        assertEquals(0.37f, EntfernenMaske.anteil(maske), 1e-6f)
        // Filled pixels span 0 through 7 on both axes, and the box comes back as 0, 0, 8, 8.
        assertEquals(listOf(0, 0, 8, 8), EntfernenMaske.rahmen(maske, 10, 10)!!.toList())
        // A brush wholly outside the canvas leaves the mask empty.
        assertTrue(EntfernenMaske.leer(EntfernenMaske.rastern(listOf(MaskenStrich.Pinsel(listOf(Punkt(50f, 50f)), 3f)), 10, 10)))
        assertTrue(EntfernenMaske.lassoGueltig(quadrat))
        // Three collinear points enclose nothing and are not a valid lasso.
        assertFalse(EntfernenMaske.lassoGueltig(listOf(Punkt(0f, 0f), Punkt(5f, 5f), Punkt(9f, 9f))))
    }
}
