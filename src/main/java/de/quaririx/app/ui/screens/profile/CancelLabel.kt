/*
 * Renders the localized cancel caption as text in the secondary colour bwText2.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * As a RowScope extension it can only be called inside a Row-scoped content lambda.
 */
@Composable
internal fun RowScope.CancelLabel() {
    Text(stringResource(R.string.common_cancel), color = bwText2)
}
