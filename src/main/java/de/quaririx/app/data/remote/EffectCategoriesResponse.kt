/*
 * Wraps a list of EffectCategory entries, empty when none is given.
 */
package de.quaririx.app.data.remote

data class EffectCategoriesResponse(val categories: List<EffectCategory> = emptyList())
