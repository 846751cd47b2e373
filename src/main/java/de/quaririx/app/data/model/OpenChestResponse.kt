/*
 * Reports a chest result with two status flags, funken and runen amounts, and an optional
 * collectible.
 */
package de.quaririx.app.data.model

data class OpenChestResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val funken: Int = 0,
    val runen: Int = 0,
    val collectible: String? = null
)
