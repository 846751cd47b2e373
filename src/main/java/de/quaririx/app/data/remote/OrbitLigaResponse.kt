/*
 * Wraps a reply with an ok flag, a stuendlich rank and a liga standing, all nullable.
 */
package de.quaririx.app.data.remote

data class OrbitLigaResponse(
    val ok: Boolean? = null,
    val stuendlich: OrbitLigaStuendlich? = null,
    val liga: OrbitLigaStand? = null,
)
