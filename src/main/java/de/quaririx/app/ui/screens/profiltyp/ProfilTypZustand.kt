/*
 * Outcome of loading the own profile type: a loading marker, three failure kinds set by laden, and
 * Bereit carrying the stand.
 */
package de.quaririx.app.ui.screens.profiltyp

/**
 * Ladezustand des eigenen Creator-Profiltyps.
 */
sealed interface ProfilTypZustand {
    data object Laden : ProfilTypZustand
    data object NichtAngemeldet : ProfilTypZustand
    data object NichtVerfuegbar : ProfilTypZustand
    data object Ladefehler : ProfilTypZustand
    data class Bereit(val stand: ProfilTypStand) : ProfilTypZustand
}
