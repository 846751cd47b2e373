/*
 * Shows the localized delete label as plain Text. The RowScope receiver allows calls only within
 * Row-scoped content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.ProfileFeedDeleteText() {
    Text(stringResource(R.string.proffeed_delete))
}
