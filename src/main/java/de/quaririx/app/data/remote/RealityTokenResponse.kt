/*
 * Token response fields. The defaults give ok false and null for any field not supplied.
 */
package de.quaririx.app.data.remote

data class RealityTokenResponse(
    val ok: Boolean = false,
    val token: String? = null,
    val url: String? = null,
    val room: String? = null,
    val identity: String? = null,
    val error: String? = null,
    val message: String? = null
)
