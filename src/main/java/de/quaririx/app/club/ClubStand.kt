/*
 * Read-only bundle of club display values; each nested Schild holds a position, optional name,
 * colour and optional image.
 */
package de.quaririx.app.club

class ClubStand(
    val schilder: List<Schild>,
    val strobe: Boolean,
    val titelEl: Double,
    val stimmung: Stimmung,
    val balken: Float,
    val leer: Boolean,
    val beatKraft: Float,
    val djName: String,
) {
    class Schild(val x: Float, val y: Float, val name: String?, val farbe: Int, val bild: String?)
}
