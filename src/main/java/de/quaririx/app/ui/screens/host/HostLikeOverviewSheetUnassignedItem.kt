package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun LazyItemScope.HostLikeOverviewSheetUnassignedItem(
    unassignedLikes: Int
) {
    // A synthetic contributor lets unassigned likes reuse the normal row. Its empty username and
    // zero lastLikedAt are placeholders.
    HostLikeContributorRow(
        contributor = HostLikeContributor(
            key = "unassigned_likes",
            displayName = stringResource(R.string.hostscr_unassigned),
            username = "",
            count = unassignedLikes,
            lastLikedAt = 0L
        )
    )
}
