/*
 * Request body in which idempotencyKey must be given, while tier may stay null.
 */
package de.quaririx.app.data.remote

data class LiveKaufRequest(
    val idempotencyKey: String,
    val tier: String? = null,
)
