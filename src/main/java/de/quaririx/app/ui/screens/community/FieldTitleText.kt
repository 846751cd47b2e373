/*
 * Shows the community field title as plain Text, with the wording taken from string resources for
 * the current locale.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
fun FieldTitleText() {
    Text(text = stringResource(R.string.comscr_field_title))
}
