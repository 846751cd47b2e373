/*
 * Draws the done label in bold white inside a Row; GrundWerkzeugFertigLabel shows the same string
 * in KameraFarben.cyan, so the two differ only in color.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun RowScope.StimmeBlattFertigLabel() {
    Text(stringResource(R.string.ed_fertig), color = Color.White, fontWeight = FontWeight.Bold)
}
