/*
 * Preview data for a URL; every field except url is nullable, and bildVorschau maps the
 * bild_vorschau key.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LinkVorschau(
    val url: String = "",
    val titel: String? = null,
    val beschreibung: String? = null,
    val bild: String? = null,
    @SerializedName("bild_vorschau") val bildVorschau: String? = null,
    val seite: String? = null,
    val domain: String? = null,
)
