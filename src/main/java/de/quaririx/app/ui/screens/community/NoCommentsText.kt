/*
 * Renders the localized no-comments message as a lazy list item, at 13 sp in the tertiary text
 * color. This makes it smaller and more muted than the bold comments heading.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun LazyItemScope.NoCommentsText() {
    Text(stringResource(R.string.comscr_no_comments), color = wbTextTertiary, fontSize = 13.sp)
}
