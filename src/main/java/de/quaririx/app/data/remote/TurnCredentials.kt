/*
 * Holds TURN username, password, ttl (default 3600) and a URI list.
 */
package de.quaririx.app.data.remote

data class TurnCredentials(
    val username: String = "",
    val password: String = "",
    val ttl: Int = 3600,
    val uris: List<String> = emptyList()
)
