/*
 * Parsed reply carrying only an ok flag, which defaults to false.
 */
package de.quaririx.app.data.remote

data class GenericOkResponse(val ok: Boolean = false)
