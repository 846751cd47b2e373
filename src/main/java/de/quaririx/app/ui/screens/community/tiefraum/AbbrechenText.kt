package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/** Beschriftung des Abbrechen-Buttons. */
internal val abbrechenText: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = stringResource(R.string.tr_abbrechen),
        color = Tr.leise,
    )
}
