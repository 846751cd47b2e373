/*
 * Holds one streamer from a remote list, with a default for every field, so absent values still
 * yield an entry.
 */
package de.quaririx.app.data.remote

data class StreamerEntry(
    val id: Int = 0,
    val username: String = "",
    val avatar_url: String? = null,
    val avatar_color: String = "#0066CC",
    val status: String = "offline",
    val role: String = "user",
    val stream_role: String = "host",
    val last_seen: String = "",
    val is_live: Boolean = false,
    val viewers: Int = 0,
    val premium_tier: String? = null
) {
    val display_name: String get() = username
    val viewer_count: Int get() = viewers
    /**
     * Matches by substring and ignores case, so a role such as "superadmin" also counts as
     * verified.
     */
    fun is_verified(): Boolean = role.contains("verified", ignoreCase = true) || role.contains("admin", ignoreCase = true)
}
