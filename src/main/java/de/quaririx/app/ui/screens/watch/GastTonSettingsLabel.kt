/*
 * Holds a reusable slot lambda that draws the localized settings-tab caption as bold white 13 sp
 * text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Its RowScope receiver means it can only run inside a row content slot, such as a Material3
 * Button's content.
 */
internal val settingsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.commod_tab_settings),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}
