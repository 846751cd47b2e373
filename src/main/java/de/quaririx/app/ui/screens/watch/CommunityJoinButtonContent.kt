/*
 * Fills a join button's row with one of two things. While a join is in progress it shows a small
 * white spinner. Otherwise it shows a text label that welcomes the user to the community by name
 * once joined, or asks them to join.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.Community

@Composable
fun RowScope.CommunityJoinButtonContent(community: Community, isJoining: Boolean, hasJoined: Boolean) {
    // isJoining takes precedence over hasJoined: while it is true the spinner replaces the text,
    // whatever hasJoined is.
    if (isJoining)
        CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
    else Text(
        if (hasJoined) stringResource(R.string.watchscr_welcome_to, community.name)
        else stringResource(R.string.watchscr_community_join),
        fontSize = 16.sp, fontWeight = FontWeight.SemiBold
    )
}
