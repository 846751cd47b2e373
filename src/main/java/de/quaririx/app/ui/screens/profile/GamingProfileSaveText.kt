/*
 * Shows the localized common save string with default color and size; the RowScope receiver limits
 * calls to Row content, such as a button.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun RowScope.GamingProfileSaveText() {
    Text(stringResource(R.string.common_save))
}
