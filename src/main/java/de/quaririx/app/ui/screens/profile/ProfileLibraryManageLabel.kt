/*
 * Shows one line of text from the manage string resource, with the given item label filled into
 * its format argument.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

class ProfileLibraryManageLabel(private val itemLabel: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.proffeed_item_manage, itemLabel),
        )
    }
}
