/*
 * Supplies the text for an add button as a RowScope lambda, the receiver that button content slots
 * take.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * LocalContentColor.current takes whatever color the surrounding composable provides, so the label
 * matches its container.
 */
internal val AdminPanelAddLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.adminpanel_add), color = LocalContentColor.current, fontSize = 13.sp)
}
