package de.quaririx.app.data.kamera

/** Ergebnis nach dem Upload. */
data class HochgeladenesMedium(
    val assetId: String?,
    val url: String,
    val mediaType: String,
    val vorschau: String?,
)
