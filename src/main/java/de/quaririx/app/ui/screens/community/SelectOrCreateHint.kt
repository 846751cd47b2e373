/*
 * Shows the localized select-or-create hint as a lazy list item, tinted in the tertiary text
 * color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun LazyItemScope.SelectOrCreateHint() {
    // The 12 dp padding applies to all four sides. Font size and weight are not set, so they come
    // from the surrounding text style.
    Text(stringResource(R.string.comscr_select_or_create),
        modifier = Modifier.padding(12.dp), color = wbTextTertiary)
}
