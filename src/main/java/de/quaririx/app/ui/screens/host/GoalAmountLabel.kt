/*
 * Renders the goal amount caption in white at 60 percent opacity for a plain composable slot that
 * has no RowScope receiver.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

internal val GoalAmountLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_goal_amount),
            color = Color.White.copy(alpha = 0.6f)
        )
}
