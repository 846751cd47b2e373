/*
 * Holds optional error and code strings, each defaulting to null when absent.
 */
package de.quaririx.app.data.model

data class YouthErrorResponse(
    val error: String? = null,
    val code: String? = null
)
