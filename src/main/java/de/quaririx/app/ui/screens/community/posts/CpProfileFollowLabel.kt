/*
 * Shows the follow button's label for a user, chosen from the user's current follow state and
 * drawn in the surrounding content color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser

class CpProfileFollowLabel(
    private val user: CpUser
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(p1: RowScope) {
        var user = this.user
        // When isFollowing is true the following string is shown, otherwise the follow string.
        Text(
            text = stringResource(
                if (user.isFollowing) R.string.cposts_sheets_following
                else R.string.cposts_sheets_follow
            ),
            color = LocalContentColor.current,
        )
    }
}
