/*
 * Stores a close icon composable tinted with a fixed opaque color literal instead of the
 * translucent white used by StreamCloseIcon.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val StreamCloseIconRed: @Composable () -> Unit = {
                                Icon(Icons.Filled.Close, null, tint = Color(0xFFff6644))
                            }
