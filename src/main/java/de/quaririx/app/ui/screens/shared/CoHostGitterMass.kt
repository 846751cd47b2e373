package de.quaririx.app.ui.screens.shared

/** Kachelmaße des Co-Host-Gitters; [hoehe] ist ohne Angabe gleich [kante]. */
data class CoHostGitterMass(val kante: Int, val links: Int, val spalt: Int, val hoehe: Int = kante)
