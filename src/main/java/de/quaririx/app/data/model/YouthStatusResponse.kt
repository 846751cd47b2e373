/*
 * Combines a band, a parent-required flag (default false) and optional YouthParentInfo.
 */
package de.quaririx.app.data.model

data class YouthStatusResponse(
    val band: String? = null,
    val parentRequired: Boolean = false,
    val parent: YouthParentInfo? = null,
)
