/*
 * Holds a parent status and an email hint, both defaulting to null.
 */
package de.quaririx.app.data.model

data class YouthParentInfo(
    val status: String? = null,
    val emailHint: String? = null,
)
