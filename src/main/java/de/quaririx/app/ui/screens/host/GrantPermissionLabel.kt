/*
 * Renders the stream-setup grant-permission string in fully opaque white, unlike the dimmed cancel
 * and close labels; it needs a RowScope receiver to be called.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun RowScope.GrantPermissionLabel() {
    Text(
        stringResource(R.string.streamsetup_grant_permission),
        color = Color.White
    )
}
