/*
 * Holds four profile tallies as plain Ints, each defaulting to zero when omitted.
 */
package de.quaririx.app.data.model

data class ProfileCounts(
    val followers: Int = 0,
    val following: Int = 0,
    val friends: Int = 0,
    val clips: Int = 0,
)
