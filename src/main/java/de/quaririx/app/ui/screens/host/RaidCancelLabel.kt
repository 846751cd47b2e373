/*
 * Provides a cancel label as a RowScope composable lambda, showing R.string.common_cancel in white
 * at 0.5 alpha.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * stringResource resolves the text during composition from the current configuration, so it
 * follows the device locale.
 */
internal val RaidCancelLabel: @Composable RowScope.() -> Unit = {
                            Text(
                                stringResource(R.string.common_cancel),
                                color = Color.White.copy(alpha = 0.5f),
                            )
                        }
