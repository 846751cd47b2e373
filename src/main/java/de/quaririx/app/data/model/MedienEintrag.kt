/*
 * Plain value holder for one media item tied to a message id.
 */
package de.quaririx.app.data.model

data class MedienEintrag(
    val nachrichtId: Int,
    val typ: String,
    val url: String,
    val vorschau: String?,
    val erstelltAm: String
)
