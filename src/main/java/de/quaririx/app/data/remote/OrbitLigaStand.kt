/*
 * Holds a standing with stufe, label, division, rang and credits, each nullable and defaulting to
 * null.
 */
package de.quaririx.app.data.remote

data class OrbitLigaStand(
    val stufe: String? = null,
    val label: String? = null,
    val division: String? = null,
    val rang: Int? = null,
    val credits: Long? = null,
)
