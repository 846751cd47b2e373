/*
 * Plain data holder with a required id, text and von, and a nullable medienTyp.
 */
package de.quaririx.app.data.model

data class DmAntwortVorschau(
    val id: Int,
    val text: String,
    val von: String,
    val medienTyp: String?
)
