/*
 * Describes one login session, and every property tolerates a missing JSON field.
 */
package de.quaririx.app.data.model

/**
 * The timestamps stay raw strings, because nothing here parses them.
 */
data class SessionInfo(
    val device_id: String? = null,
    val device_name: String? = null,
    val device_type: String? = null,
    val ip_address: String? = null,
    val created_at: String? = null,
    val last_used: String? = null,
    val expires_at: String? = null,
    val is_current: Boolean = false,
)
