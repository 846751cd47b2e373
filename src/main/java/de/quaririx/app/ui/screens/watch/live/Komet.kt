package de.quaririx.app.ui.screens.watch.live

/** Ein Komet aus dem [KometStand]. */
data class Komet(
    val id: String,
    val phase: String,
    val landetAt: Long,
    val offenBis: Long,
    val funken: Int,
)
