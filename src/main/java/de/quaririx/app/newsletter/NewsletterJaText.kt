/*
 * Shows the newsletter_yes string resource as plain Text; the RowScope receiver means it can only
 * be called inside a Row.
 */
package de.quaririx.app.newsletter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun RowScope.NewsletterJaText() {
    Text(stringResource(R.string.newsletter_yes))
}
