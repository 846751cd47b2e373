package de.quaririx.app.editor.entfernen

/**
 * Erzeugt aus den Maskenstrichen die Maske für den Dienstauftrag.
 */
object VideoEntfernenMaske {

    /**
     * Liefert die Maße in Anzeigerichtung: bei einer Drehung um 90° oder 270° sind
     * Breite und Höhe vertauscht.
     */
    fun anzeigeMasse(breite: Int, hoehe: Int, drehung: Int): Pair<Int, Int> =
        if (((drehung % 360) + 360) % 180 == 90) hoehe to breite else breite to hoehe

    /**
     * Rastert die Striche und kodiert die Maske als Graubild-PNG.
     * Wirft [VideoEntfernenAusnahme], wenn die Maske leer oder zu groß ist.
     */
    fun png(striche: List<MaskenStrich>, breite: Int, hoehe: Int): ByteArray {
        val maske = EntfernenMaske.rastern(striche, breite, hoehe)
        // Emptiness is checked before the share, so an empty mask reports MASKE_LEER.
        if (EntfernenMaske.leer(maske)) throw VideoEntfernenAusnahme(VideoEntfernenFehler.MASKE_LEER)
        // Die Maske darf höchstens 60 Prozent des Bildes abdecken.
        if (EntfernenMaske.anteil(maske) > 0.6f) {
            throw VideoEntfernenAusnahme(VideoEntfernenFehler.MASKE_ZU_GROSS)
        }
        // Width and height must match those used for rastering.
        return GrauPng.kodiere(maske, breite, hoehe)
    }
}
