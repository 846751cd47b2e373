/*
 * Holds an optional effect id and mode, both null unless supplied.
 */
package de.quaririx.app.data.remote

data class ActiveEffectResponse(
    val effectId: Int? = null,
    val mode: String? = null,
)
