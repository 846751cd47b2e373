/*
 * Returns the Euclidean distance between two points; for example, (0,0) and (3,4) give 5.
 */
@file:JvmName("EntfernenMaskeKt")

package de.quaririx.app.editor.entfernen

import de.quaririx.app.editor.Punkt

import kotlin.math.sqrt

fun abstand(a: Punkt, b: Punkt): Float {
    val dx = a.x - b.x
    val dy = a.y - b.y
    return sqrt(dy * dy + dx * dx)
}
