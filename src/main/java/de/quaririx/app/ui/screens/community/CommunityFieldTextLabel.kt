/*
 * Renders the field-text string resource as default-styled text; internal, so callable anywhere in
 * this module.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun CommunityFieldTextLabel() {
    Text(text = stringResource(R.string.comscr_field_text))
}
