/*
 * Holds one nullable rang, defaulting to null, nested inside OrbitLigaResponse.
 */
package de.quaririx.app.data.remote

data class OrbitLigaStuendlich(
    val rang: Int? = null,
)
