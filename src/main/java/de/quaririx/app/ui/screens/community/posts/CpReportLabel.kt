/*
 * Supplies one shared composable that draws the report string resource in fixed white and bold
 * weight.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object CpReportLabel {
    /**
     * The RowScope receiver fits row content slots, and the fixed white and bold weight stay the
     * same whatever the theme's text colors are.
     */
    @JvmField
    val label: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cposts_sheets_report),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
}
