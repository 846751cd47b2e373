/*
 * Holds a user's followers, following and likes counts, all defaulting to zero.
 */
package de.quaririx.app.data.model

data class MeSocial(
    val followers: Int = 0,
    val following: Int = 0,
    val likes:     Int = 0
)
