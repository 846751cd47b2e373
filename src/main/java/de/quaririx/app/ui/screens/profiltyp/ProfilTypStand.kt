/*
 * Parsed account flags plus the accepted creator types in display order.
 */
package de.quaririx.app.ui.screens.profiltyp

data class ProfilTypStand(
    val verfuegbar: Boolean,
    val platin: Boolean,
    val ausweis: Boolean,
    val admin: Boolean,
    val volljaehrig: Boolean,
    val typen: List<CreatorTyp>,
)
