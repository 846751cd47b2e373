/*
 * Three top-level composable text lambdas: two take a RowScope receiver, which fits button content
 * slots, and one takes none; each resolves its string resource when composed.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * Opaque red and bold weight set this label apart from the plain cancel text.
 */
internal val duellTonKickText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.duell_ton_kick),
        color = Color(0xFFEF4444),
        fontWeight = FontWeight.Bold,
    )
}

internal val duellTonAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel))
}

internal val duellTonKickPartnerTitel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.duell_ton_kick_partner_title))
}
