package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/** Titel der Regeln. */
internal val regelnTitel: @Composable () -> Unit = {
    androidx.compose.material3.Text(text = stringResource(R.string.tr_regeln))
}
