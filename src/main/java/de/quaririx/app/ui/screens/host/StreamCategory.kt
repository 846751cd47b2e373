/*
 * Stream category value with an id, a label and an icon string.
 */
package de.quaririx.app.ui.screens.host

data class StreamCategory(
    val id: String,
    val label: String,
    val icon: String,
)
