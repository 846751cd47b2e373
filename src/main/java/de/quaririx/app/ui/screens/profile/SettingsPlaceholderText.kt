/*
 * Shows the localized settings_search_placeholder string in bwText2, the same tint used by the
 * search and clear icons in this package.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
fun SettingsPlaceholderText() {
    Text(
        text = stringResource(R.string.settings_search_placeholder),
        color = bwText2
    )
}
