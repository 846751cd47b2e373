/*
 * Supplies the share button's label, which switches to the publishing text while the composer
 * state reports busy.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

internal class CpComposerActionLabel(private val composerState: CpComposerState) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The colour comes from LocalContentColor, so the label follows whatever content colour
        // the enclosing button sets.
        Text(
            if (composerState.busy)
                stringResource(R.string.cposts_sheets_publishing)
            else
                stringResource(R.string.cposts_sheets_share),
            color = LocalContentColor.current,
            fontWeight = FontWeight.Bold,
        )
    }
}
