package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun RowScope.TextWerkzeugAbbrechenLabel() {
    // The label and white color match GrundWerkzeugAbbrechenLabel, so change both together to keep the
    // toolbars alike.
    Text(stringResource(R.string.common_cancel), color = Color.White)
}
