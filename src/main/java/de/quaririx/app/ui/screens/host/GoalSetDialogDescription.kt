/*
 * Renders the goal description text in white at 60 percent opacity for any slot typed as a
 * receiver-less composable.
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
 * Uses the same dimmed white as GoalAmountLabel.
 */
internal val GoalSetDialogDescription: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_goal_desc),
            color = Color.White.copy(alpha = 0.6f)
        )
}
