/*
 * Labels the save button from the saving flag: it shows the saving text while a save runs and the
 * save-metadata text otherwise, in the button's current content color and semibold.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

@Composable
internal fun RowScope.SaveButtonLabel(saving: MutableState<Boolean>) {
    Text(
        if (saving.value) stringResource(R.string.adminpanel_saving) else stringResource(R.string.adminpanel_save_meta),
        color = LocalContentColor.current,
        fontWeight = FontWeight.SemiBold,
    )
}
