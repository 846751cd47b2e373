/*
 * Renders the share label in bold BwAccent color. The RowScope receiver means it can only be
 * called from row content, such as a button's content lambda.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent

internal object ProfileShareLabel {
    @Composable
    fun RowScope.`invoke`() {
        // The named arguments keep text, color and weight clear of the positional parameters that
        // come between them in Text's signature.
        Text(
            text = stringResource(R.string.profscr_share),
            color = BwAccent,
            fontWeight = FontWeight.Bold,
        )
    }
}
