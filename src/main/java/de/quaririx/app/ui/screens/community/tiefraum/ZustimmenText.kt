package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/** Beschriftung des Zustimmen-Buttons. */
internal val zustimmenText: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = stringResource(R.string.tr_zustimmen),
        color = Tr.cyan,
        fontWeight = FontWeight.Bold,
    )
}
