/*
 * Holds a cancel label as a composable lambda with a RowScope receiver, drawing the
 * R.string.common_cancel text through AppTexte.s.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * White at 0.6 alpha keeps this label dimmer than the full-white labels.
 */
internal val HostStreamScreenLambda65: @Composable RowScope.() -> Unit = {
                        Text(
                            AppTexte.s(R.string.common_cancel),
                            color = Color.White.copy(alpha = 0.6f),
                        )
                    }
