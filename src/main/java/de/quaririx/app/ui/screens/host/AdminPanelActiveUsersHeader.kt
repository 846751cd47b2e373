/*
 * Renders a fixed heading as a lazy-list item, with its text read from a string resource so it
 * follows the device locale.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * Typed as a LazyItemScope extension so it can be passed straight as item content; 14sp SemiBold
 * ranks it above the 13sp Medium banned-subnets heading.
 */
internal val AdminPanelActiveUsersHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.adminpanel_active_users_ips),
        color = bwText,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
