package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun LazyItemScope.HostLikeOverviewSheetUnassignedItem(
    unassignedLikes: Int
) {
    // A synthetic contributor lets unassigned likes reuse the normal row. Its empty deviceId and
    // zero lastLikeAt are placeholders.
    HostLikeContributorRow(
        contributor = HostLikeContributor(
            id = "unassigned_likes",
            name = stringResource(R.string.hostscr_unassigned),
            deviceId = "",
            likes = unassignedLikes,
            lastLikeAt = 0L
        )
    )
}
