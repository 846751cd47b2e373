/*
 * Supplies a button's row content: the word Ban, hard-coded rather than read from a string
 * resource, in the bwText color.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwText

internal val BanButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Ban", color = bwText)
}
