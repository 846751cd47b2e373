package de.quaririx.app.club

/**
 * Eine Stimmung = zwei Farben + Laserfarbe (je als Kanal-Array).
 * [aLin]/[bLin]/[laserLin] sind einmal linearisiert.
 */
class Stimmung(
    val a: IntArray,
    val b: IntArray,
    val laser: IntArray,
) {
    /**
     * Only indices 0 to 2 are read; each array needs at least three entries.
     */
    val aLin = floatArrayOf(lin(a[0]), lin(a[1]), lin(a[2]))
    val bLin = floatArrayOf(lin(b[0]), lin(b[1]), lin(b[2]))
    val laserLin = floatArrayOf(lin(laser[0]), lin(laser[1]), lin(laser[2]))
}
