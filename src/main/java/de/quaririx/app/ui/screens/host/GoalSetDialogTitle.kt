/*
 * Renders the goal-set title in full white for a receiver-less composable slot, with its text
 * resolved by stringResource at composition.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

internal val GoalSetDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_goal_set),
            color = Color.White
        )
}
