/*
 * Carries the editable fields of a profile link, without id or click counters.
 */
package de.quaririx.app.data.model

data class MyProfileLinkInput(
    val kind: String = "social",
    val platform: String? = null,
    val label: String = "",
    val url: String = "",
    val is_hidden: Boolean = false
)
