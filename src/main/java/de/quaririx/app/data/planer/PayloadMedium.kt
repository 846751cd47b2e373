/*
 * Describes one medium inside a post payload: only assetId is required, and every other field
 * defaults to null or an empty list.
 */
package de.quaririx.app.data.planer

import com.google.gson.JsonObject

data class PayloadMedium(
    val assetId: String,
    val originalAssetId: String? = null,
    val bearbeitung: JsonObject? = null,
    val editorProjekt: JsonObject? = null,
    val altText: String? = null,
    val titelbildAssetId: String? = null,
    val untertitel: List<Untertitel> = emptyList(),
    val kiArt: String? = null,
)
