/*
 * Picks the camera button label: the stop string while communityCamActive is true, and the start
 * string otherwise.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * A RowScope extension, so it is called from a button's row content lambda.
 */
@Composable
internal fun RowScope.CommunityCamButtonLabel(communityCamActive: State<Boolean>) {
    Text(
        if (communityCamActive.value) stringResource(R.string.commtable_stop_camera)
        else stringResource(R.string.commtable_start_camera)
    )
}
