package de.quaririx.app.ui.screens.host

/**
 * Helfer für die Host-Gast-Ebene, deren Formen als Wire-Strings
 * `off`, `tiles`, `orbit` und `stage` vorliegen.
 */
object HostGastEbene {

    /** Die Form nach einem Tipp: `off` wird `tiles`, `tiles` und `orbit` werden
     *  `stage`, alles andere wird `off`. */
    fun naechste(wire: String): String =
        when (wire) {
            "off" -> "tiles"
            "tiles", "orbit" -> "stage"
            else -> "off"
        }

    /** true für die Kachel-Formen `tiles` und `orbit`. */
    fun alsKacheln(wire: String): Boolean = wire.equals("orbit") || wire.equals("tiles")

    /** Anzahl der Gastplätze je Form. */
    fun plaetze(wire: String): Int =
        when (wire) {
            "off" -> 0
            "tiles", "orbit" -> 4
            else -> 6
        }
}
