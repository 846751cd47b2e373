/*
 * Provides a composable slot drawing the filled Add icon; the null contentDescription marks it as
 * decorative for accessibility services.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val beitragEditorNeueKampagneIcon: @Composable () -> Unit = 
@Composable {
                                Icon(Icons.Filled.Add, contentDescription = null)
                            }
