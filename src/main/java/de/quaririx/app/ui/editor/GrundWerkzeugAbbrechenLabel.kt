/*
 * Draws the cancel label in white from the common_cancel string, for use as a slot inside a Row.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun RowScope.GrundWerkzeugAbbrechenLabel() {
    Text(stringResource(R.string.common_cancel), color = Color.White)
}
