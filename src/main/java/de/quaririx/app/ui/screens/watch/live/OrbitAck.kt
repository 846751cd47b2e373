/*
 * Immutable result record where only ok is required; fehler, zustand, slug and funken default to
 * null, schon to false.
 */
package de.quaririx.app.ui.screens.watch.live

data class OrbitAck(
    val ok: Boolean,
    val fehler: String? = null,
    val zustand: String? = null,
    val slug: String? = null,
    val funken: Int? = null,
    val schon: Boolean = false,
)
