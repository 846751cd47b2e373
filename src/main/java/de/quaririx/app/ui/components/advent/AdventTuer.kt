/*
 * Immutable value describing one advent door; of its fields, only von may be null.
 */
package de.quaririx.app.ui.components.advent

data class AdventTuer(
    val raum: String,
    val von: String?,
    val tag: Int,
    val rolle: String,
    val zaehler: Int,
    val funken: Int,
)
