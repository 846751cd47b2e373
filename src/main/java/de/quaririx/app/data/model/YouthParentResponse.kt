/*
 * Pairs a nullable status with a mail-sent flag that defaults to false.
 */
package de.quaririx.app.data.model

data class YouthParentResponse(
    val status: String? = null,
    val mailSent: Boolean = false,
)
