/*
 * Holds one FSK option as an id plus its display label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class FskOption(val id: String, val label: String)
