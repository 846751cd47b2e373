/*
 * Stores a close icon composable like StreamCloseIcon but fixed to an 18 dp square by the size
 * modifier.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The tint and null description match the full-size variant, so only the size differs.
 */
internal val StreamCloseIconSmall: @Composable () -> Unit = {
                            Icon(Icons.Filled.Close, null, modifier = Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.6f))
                        }
