/*
 * Holds a parameterless composable that shows the end-of-stream message.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * The string is read through AppTexte.s rather than stringResource and drawn white at 70% opacity.
 */
internal val EndStreamMessageText: @Composable (() -> Unit) =  { Text(AppTexte.s(R.string.hostbody_end_stream_msg), color = Color.White.copy(alpha = 0.7f)) }
