/*
 * Request body carrying a nullable effect id and a mode string.
 */
package de.quaririx.app.data.remote

data class SetActiveEffectRequest(val effectId: Int?, val mode: String)
