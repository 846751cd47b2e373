/*
 * Renders the stream password caption in white at 60 percent opacity for a receiver-less
 * composable slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

/**
 * Its styling matches GoalAmountLabel apart from the string key.
 */
internal val StreamPasswordText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_stream_password),
            color = Color.White.copy(alpha = 0.6f)
        )
}
