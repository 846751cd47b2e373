/*
 * Records one reposting user by username, with a nullable display name and at.
 */
package de.quaririx.app.data.model

data class CpRepostedBy(
    val username: String,
    val displayName: String?,
    val at: String?,
)
