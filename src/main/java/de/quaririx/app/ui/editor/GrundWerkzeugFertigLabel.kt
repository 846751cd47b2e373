package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

@Composable
internal fun RowScope.GrundWerkzeugFertigLabel() {
    // This ed_fertig label is cyan and bold, while the cancel label beside it in
    // GrundWerkzeugAbbrechenLabel is white. Restyle them together.
    Text(stringResource(R.string.ed_fertig), color = KameraFarben.cyan, fontWeight = FontWeight.Bold)
}
