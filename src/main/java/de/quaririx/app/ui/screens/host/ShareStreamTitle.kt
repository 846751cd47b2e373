/*
 * Holds a bold white title as a composable lambda with no receiver, using the same
 * R.string.streamexp_share_stream text as ShareStreamButtonContent.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * With no RowScope receiver, this fits title slots typed as () -> Unit.
 */
internal val ShareStreamTitle: @Composable () -> Unit = {
                    Text(AppTexte.s(
                        R.string.streamexp_share_stream,
                    ), color = Color.White, fontWeight = FontWeight.Bold)
                }
