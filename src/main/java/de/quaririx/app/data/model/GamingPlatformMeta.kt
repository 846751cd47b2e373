/*
 * Optional display overrides for one platform, each field nullable.
 */
package de.quaririx.app.data.model

data class GamingPlatformMeta(
    val name: String? = null,
    val icon: String? = null,
    val color: String? = null,
    val label: String? = null,
    val placeholder: String? = null,
    val hint: String? = null
)
