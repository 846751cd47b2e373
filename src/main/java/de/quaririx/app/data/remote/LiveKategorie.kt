/*
 * Describes one category with zuschauer and streams counts, both zero when the data leaves them
 * out.
 */
package de.quaririx.app.data.remote

data class LiveKategorie(
    val key: String = "",
    val label: String? = null,
    val icon: String? = null,
    val zuschauer: Int = 0,
    val streams: Int = 0,
) {
    /** Anzeigename — Label, sonst der Key selbst. */
    val anzeige: String get() = label?.takeIf { it.isNotBlank() } ?: key
}
