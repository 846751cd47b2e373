/*
 * Renders the banned-subnets heading as a lazy-list item, using a localized string resource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * bwText2 at 13sp Medium sits one step below the 14sp SemiBold active-users heading, so the two
 * list sections read as ranked.
 */
internal val BannedSubnetsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.adminpanel_banned_subnets),
        color = bwText2,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
