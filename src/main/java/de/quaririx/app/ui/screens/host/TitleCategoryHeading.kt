/*
 * Supplies a composable heading showing the localized title-category text in bold white; with no
 * RowScope receiver, it fits any slot taking a plain composable.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

internal object TitleCategoryHeading {
    @JvmField
    val `f$0`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.hostscr_title_category), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
