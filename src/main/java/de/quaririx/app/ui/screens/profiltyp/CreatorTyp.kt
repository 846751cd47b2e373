/*
 * Pairs a creator type with its status, active flag and optional reason.
 */
package de.quaririx.app.ui.screens.profiltyp

data class CreatorTyp(
    val typ: String,
    val status: String,
    val aktiv: Boolean,
    val grund: String?,
)
