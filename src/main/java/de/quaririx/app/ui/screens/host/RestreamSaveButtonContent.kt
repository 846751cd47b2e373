/*
 * Builds a save button's row content: a 16dp save icon, a 6dp gap, then a localized 12sp label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * The icon's content description is null because the label beside it already names the action, so
 * accessibility services announce it once; the RowScope receiver lays the children out
 * horizontally, which is why the spacer sets a width.
 */
internal val RestreamSaveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Save, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.adminpanel_save_restream), fontSize = 12.sp)
}
