/*
 * Shows the newsletter_no string resource as Text coloured with bwText, while the yes label keeps
 * the default colour.
 */
package de.quaririx.app.newsletter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

@Composable
internal fun RowScope.NewsletterNeinText() {
    Text(stringResource(R.string.newsletter_no), color = bwText)
}
