/*
 * Groups a layer's size, pixel array and visible min/max coordinates into one value.
 */
package de.quaririx.app.streaming.effects

internal data class BitmapLayer(
    val width: Int,
    val height: Int,
    val pixels: IntArray,
    val minVisibleX: Int,
    val minVisibleY: Int,
    val maxVisibleX: Int,
    val maxVisibleY: Int,
)
