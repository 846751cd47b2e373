/*
 * Draws the outlined Language icon at 20 dp, tinted with the secondary theme color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbTextSecondary

@Composable
private fun CommunityDiscoverIcon() {
    // The discover-communities string is the content description, so accessibility services
    // announce the icon instead of skipping it as decorative.
    Icon(
        Icons.Outlined.Language,
        contentDescription = stringResource(R.string.comscr_discover_communities),
        modifier = Modifier.size(20.dp),
        tint = WbTextSecondary,
    )
}
