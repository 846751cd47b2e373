/*
 * Two optional strings, css and icon, both null by default.
 */
package de.quaririx.app.data.model

data class MeCosmetics(
    val css: String? = null,
    val icon: String? = null,
)
