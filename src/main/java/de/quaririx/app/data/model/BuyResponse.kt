/*
 * Purchase result: success defaults to false and message may be null.
 */
package de.quaririx.app.data.model

data class BuyResponse(val success: Boolean = false, val message: String? = null)
