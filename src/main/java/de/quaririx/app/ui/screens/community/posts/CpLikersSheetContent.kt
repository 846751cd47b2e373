/*
 * Builds the body of the sheet that lists a post's likers. The function returns a ColumnScope
 * lambda that reads the two caller-owned states each time it recomposes. A null list shows a
 * loader, an empty list shows an empty state, and otherwise a lazy list of user rows is shown. Row
 * taps go to onProfile, and follow taps go to onFollow, so the caller must update usersState to
 * change what is drawn.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.theme.WbElectricBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary

/**
 * Not composable itself; it hands back composable content so the caller can pass it straight in as
 * sheet content while keeping the states outside.
 */
internal fun CpLikersSheetContent(
    usersState: MutableState<List<CpUser>?>,
    errorState: MutableState<String?>,
    onProfile: (CpUser) -> Unit,
    onFollow: (CpUser, Boolean) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.fillMaxWidth().heightIn(min = 240.dp, max = 560.dp)) {
        CpSheetTitle(stringResource(R.string.cposts_sheets_likes_title))
        HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
        val users = usersState.value
        // Null is checked first, which smart-casts users to non-null for the later branches; null
        // means still loading.
        when {
            users == null -> CpCenterLoader(Modifier.fillMaxWidth().height(200.dp))
            // errorState is only shown here, so the caller must set the list to empty rather than
            // leave it null for an error message to appear.
            users.isEmpty() -> CpEmptyState(
                "♥",
                errorState.value ?: stringResource(R.string.cposts_sheets_no_likes),
                "", {}, Modifier.fillMaxWidth().height(200.dp))
            else -> LazyColumn(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            ) {
                // Keys are usernames, so each username must appear only once in the list, since
                // lazy list keys must be unique.
                items(users, key = { it.username }) { u ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onProfile(u) }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CpAvatar(u, size = 42.dp)
                        Spacer(Modifier.width(12.dp))
                        // Weight gives the name column the leftover width, pushing the follow
                        // button to the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(u.username, color = WbTextPrimary,
                                    fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                if (u.verified) {
                                    Icon(Icons.Filled.Verified,
                                        contentDescription = stringResource(R.string.cposts_sheets_verified),
                                        modifier = Modifier.padding(start = 3.dp).size(13.dp),
                                        tint = WbElectricBlue)
                                }
                            }
                            // The secondary line is rendered only when a display name exists.
                            u.displayName?.let {
                                Text(it, color = WbTextTertiary, fontSize = 12.sp,
                                    maxLines = 1)
                            }
                        }
                        // No follow button on the viewer's own row. onFollow receives the desired
                        // new state, so isFollowing true yields false (an unfollow request); the
                        // button itself changes nothing until the caller updates the list.
                        if (!u.isSelf) {
                            CpFollowButton(u.isFollowing, { onFollow(u, !u.isFollowing) })
                        }
                    }
                }
            }
        }
    }
}
