/*
 * Holds one search hit; every field is required, as none has a default.
 */
package de.quaririx.app.data.model

data class SuchTreffer(
    val nachrichtId: Int,
    val text: String,
    val erstelltAm: String,
    val von: String
)
