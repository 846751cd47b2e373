/*
 * Renders the localized comments heading in bold at 15 sp in the primary text color. The
 * LazyItemScope receiver means it is called from inside a lazy list item.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

@Composable
fun LazyItemScope.CommentsHeader() {
    Text(stringResource(R.string.comscr_comments), color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}
