/*
 * Builds the rows of a post's action sheet as a full-width column kept above the navigation bar.
 * Which rows appear depends on the own flag and the post's permission flags. Each row calls only
 * the callback it is given, except copy link, which also copies the share URL and shows a message.
 * Copy link and profile rows close the list in both branches.
 */
package de.quaririx.app.ui.screens.community.posts

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.ui.theme.wbTextPrimary

// Entries of the post action sheet; own posts and foreign posts get different actions.
@Composable
internal fun ColumnScope.CpPostMenuSheetContent(
    own: Boolean,
    post: CpPost,
    onEdit: () -> Unit,
    onBoost: () -> Unit,
    onDelete: () -> Unit,
    onReport: () -> Unit,
    onHide: () -> Unit,
    onFollow: () -> Unit,
    context: Context,
    onMessage: (String) -> Unit,
    linkCopied: String,
    onCopyLink: () -> Unit,
    onProfile: () -> Unit,
) {
    // navigationBarsPadding keeps the last rows clear of the system navigation bar, and the extra
    // 8 dp adds space below them.
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // One tappable row; danger rows are highlighted and bold.
        @Composable
        fun entry(label: String, danger: Boolean = false, onClick: () -> Unit) {
            // Because clickable comes before padding, the whole padded row is the touch target
            // rather than just the text, and Role.Button is reported to accessibility services.
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
                color = if (danger) CpHeart else wbTextPrimary,
                fontSize = 15.sp,
                fontWeight = if (danger) FontWeight.SemiBold else FontWeight.Normal,
            )
        }

        // Own posts list only the edit, boost and delete rows their flags allow. With all three
        // false, only the two shared rows remain.
        if (own) {
            if (post.canEdit) {
                entry(stringResource(R.string.cposts_sheets_menu_edit), false, onEdit)
            }
            if (post.canBoost) {
                entry(stringResource(R.string.cposts_sheets_menu_boost), false, onBoost)
            }
            if (post.canDelete) {
                entry(stringResource(R.string.cposts_sheets_menu_delete), true, onDelete)
            }
        } else {
            // Report and not interested always appear for foreign posts.
            entry(stringResource(R.string.cposts_sheets_menu_report), true, onReport)
            entry(stringResource(R.string.cposts_sheets_menu_not_interested), false, onHide)
            // The label depends on the author's current follow state, but both labels call the
            // same onFollow callback.
            entry(stringResource(if (post.author.isFollowing) R.string.cposts_sheets_menu_unfollow else R.string.cposts_sheets_menu_follow), false, onFollow)
            if (post.canBoost) {
                entry(stringResource(R.string.cposts_sheets_menu_boost), false, onBoost)
            }
            // Here delete uses the moderator label, yet it calls the same onDelete as on own
            // posts.
            if (post.canDelete) {
                entry(stringResource(R.string.cposts_sheets_menu_delete_mod), true, onDelete)
            }
        }
        // On each tap, the share URL is copied, the prepared linkCopied text is passed to
        // onMessage, and then onCopyLink runs, in that order.
        entry(stringResource(R.string.cposts_sheets_menu_copy_link), false, { cpCopyToClipboard(context, post.shareUrl); onMessage(linkCopied); onCopyLink() })
        entry(stringResource(R.string.cposts_sheets_menu_to_profile), false, onProfile)
    }
}
