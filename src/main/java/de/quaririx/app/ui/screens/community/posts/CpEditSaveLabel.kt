/*
 * Shows the save button's label, switching to the saving text while the saving flag is true.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

@Composable
internal fun RowScope.CpEditSaveLabel(saving: MutableState<Boolean>) {
    Text(
        text = stringResource(
            if (saving.value) {
                R.string.cposts_sheets_saving
            } else {
                R.string.common_save
            },
        ),
        color = wbNeonBlue,
    )
}
