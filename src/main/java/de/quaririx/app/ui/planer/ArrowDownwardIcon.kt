package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/** Abwärtspfeil-Symbol zum Verschieben nach unten. */
internal val arrowDownwardIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowDownward,
        contentDescription = stringResource(R.string.planer_nach_unten),
        tint = bwText2,
    )
}
