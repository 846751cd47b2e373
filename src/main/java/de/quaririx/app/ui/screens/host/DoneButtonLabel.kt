/*
 * Supplies a fixed button label as a composable lambda: bold white 16 sp text whose string comes
 * from AppTexte.s for R.string.hostscr_done.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * The RowScope receiver matches the content slot type of Material3 buttons, so this value can be
 * passed there directly.
 */
internal val DoneButtonLabel: @Composable RowScope.() -> Unit = {
                        Text(
                            AppTexte.s(R.string.hostscr_done),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
