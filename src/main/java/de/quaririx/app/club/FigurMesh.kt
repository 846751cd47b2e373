/*
 * Holds one mesh's name, body type, vao and index info; only n is mutable.
 */
package de.quaririx.app.club

class FigurMesh(
    val name: String,
    val koerper: Int,
    val vao: Int, val anzahlIdx: Int, val idx32: Boolean,
    val inst: Int
) { var n = 0 }
