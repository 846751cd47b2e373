/*
 * Writes the given count z straight into the zahl state.
 */
package de.quaririx.app.ui.components.advent

import androidx.compose.runtime.MutableIntState

internal suspend fun adventZaehlerHolen(z: Int, zahl: MutableIntState) {
    zahl.intValue = z
}
