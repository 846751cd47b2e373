/*
 * Plain red, green and blue integer triple with value equality.
 */
package de.quaririx.app.streaming.effects

internal data class Rgb(val r: Int, val g: Int, val b: Int)
