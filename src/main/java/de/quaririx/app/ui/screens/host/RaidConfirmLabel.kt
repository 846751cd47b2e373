/*
 * Provides a confirm label as a RowScope composable lambda: bold white text resolved with
 * stringResource from R.string.hostscr_raid_confirm.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/**
 * Full white and bold set this label apart from the 0.5 alpha RaidCancelLabel, which has the same
 * lambda type.
 */
internal val RaidConfirmLabel: @Composable RowScope.() -> Unit = {
                            Text(
                                stringResource(R.string.hostscr_raid_confirm),
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                            )
                        }
