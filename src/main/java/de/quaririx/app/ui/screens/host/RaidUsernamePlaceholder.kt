/*
 * Supplies placeholder text as a composable lambda, showing R.string.hostscr_username_example
 * resolved with stringResource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * White at 0.3 alpha is fainter than the 0.5 and 0.6 alpha labels, which sets the text apart as a
 * placeholder.
 */
internal val RaidUsernamePlaceholder: @Composable () -> Unit = {
                                        Text(
                                            stringResource(R.string.hostscr_username_example),
                                            color = Color.White.copy(alpha = 0.3f),
                                        )
                                    }
