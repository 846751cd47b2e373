/*
 * Renders the bold set label for a RowScope slot and colors it with bwCredits from the app theme
 * instead of a white shade.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwCredits

import kotlin.jvm.functions.Function3

/**
 * Changing bwCredits in the theme also changes the color of this label.
 */
internal val GoalSetConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.hostscr_set),
            color = bwCredits,
            fontWeight = FontWeight.Bold
        )
}
