/*
 * Holds a title as a composable lambda with no receiver, rendering the text Stream Raider in bold
 * white at 16 sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text is a literal rather than a string resource, so it reads the same in every locale.
 */
internal val RaidDialogTitle: @Composable () -> Unit = {
                                Text(
                                    "Stream Raider",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
