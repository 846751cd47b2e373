/*
 * Holds an optional username and an optional folgt flag, both defaulting to null.
 */
package de.quaririx.app.data.model

data class Werber(
    val username: String? = null,
    val folgt: Boolean? = null
)
