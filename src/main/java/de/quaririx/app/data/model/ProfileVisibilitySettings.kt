/*
 * Profile privacy settings that all default to open, with follow and friend visibility held as
 * strings.
 */
package de.quaririx.app.data.model

data class ProfileVisibilitySettings(
    val profile_public: Boolean = true,
    val show_online: Boolean = true,
    val show_follows: String = "public",
    val show_friends: String = "public"
)
