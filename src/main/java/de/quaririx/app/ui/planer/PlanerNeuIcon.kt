/*
 * Composable lambda drawing the Material Add icon; contentDescription is null, so accessibility
 * services treat the icon as decorative and announce nothing for it.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("RedundantLambdaArrow")
internal val planerNeuIcon: @Composable () -> Unit = @Composable { Icon(Icons.Default.Add, contentDescription = null) }
