/*
 * Pairs a required email with an optional name that defaults to null.
 */
package de.quaririx.app.data.model

data class YouthParentRequest(
    val email: String,
    val name: String? = null,
)
