/*
 * Immutable value for one heart's animation: id, two dp offsets, duration in ms, end scale,
 * rotation, color.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.ui.graphics.Color

data class SteigHerz(
    val id: Long,
    val versatzDp: Float,
    val driftDp: Float,
    val dauerMs: Int,
    val endSkala: Float,
    val drehung: Float,
    val farbe: Color,
)
