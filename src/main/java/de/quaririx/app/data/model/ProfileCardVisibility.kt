/*
 * Holds four visibility settings as plain strings, each defaulting to "public" when omitted.
 */
package de.quaririx.app.data.model

data class ProfileCardVisibility(
    val profile: String = "public",
    val follows: String = "public",
    val friends: String = "public",
    val online: String = "public",
)
