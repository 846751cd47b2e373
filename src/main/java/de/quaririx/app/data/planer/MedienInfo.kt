/*
 * Carries an uploaded asset's id, type, status, address and preview value.
 */
package de.quaririx.app.data.planer

/** Status eines hochgeladenen Assets. */
data class MedienInfo(
    val assetId: String,
    val typ: String?,
    val status: String?,
    val url: String?,
    val vorschau: String?,
) {
    /**
     * Exact, case-sensitive comparison, so a null or differently written typ yields false.
     */
    val istVideo: Boolean get() = typ == "video"
}
