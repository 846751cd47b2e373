/*
 * Holds a category label and its count, defaulting to empty and zero.
 */
package de.quaririx.app.data.remote

data class EffectCategory(val category: String = "", val count: Int = 0)
