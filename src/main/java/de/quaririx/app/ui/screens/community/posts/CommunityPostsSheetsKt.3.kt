package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
internal fun CpCommentRow(
    comment: CpComment,
    nested: Boolean,
    onNameClick: (String) -> Unit,
    onReplyClick: () -> Unit,
    onLikeClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    val author = comment.author
    // Replies are indented 40dp further than top-level comments and use a smaller avatar (26dp vs
    // 34dp), so nesting reads as one level deep.
    Row(
        Modifier.fillMaxWidth().padding(start = if (nested) 54.dp else 14.dp, end = 6.dp, top = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The avatar and the username both call onNameClick with the same username.
        CpAvatar(
            author,
            if (nested) 26.dp else 34.dp,
            Modifier.clickable { onNameClick(author.username) },
        )
        Spacer(Modifier.width(10.dp))
        // Weight 1f gives this column all leftover width, which keeps the like column pinned to
        // the trailing edge.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    author.username,
                    color = WbTextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable { onNameClick(author.username) },
                )
                Spacer(Modifier.width(6.dp))
                Text(cpRelativeTime(comment.createdAt), color = WbTextTertiary, fontSize = 11.sp)
            }
            CpCaption(null, comment.content, onNameClick)
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(
                    stringResource(R.string.cposts_sheets_reply),
                    color = WbTextTertiary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clickable(role = Role.Button, onClick = onReplyClick),
                )
                // The delete action is shown only when comment.canDelete is true.
                if (comment.canDelete) {
                    Text(
                        stringResource(R.string.cposts_sheets_delete),
                        color = cpHeart.copy(alpha = 0.85f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.clickable(role = Role.Button, onClick = onDeleteClick),
                    )
                }
            }
        }
        Column(Modifier.padding(top = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Modifier order matters: clip before clickable keeps the ripple circular, and padding
            // after clickable leaves the whole 30dp as the touch target while the glyph draws at
            // 30 - 2×7 = 16dp.
            Icon(
                if (comment.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                contentDescription = stringResource(
                    if (comment.liked) R.string.cposts_sheets_unlike_comment
                    else R.string.cposts_sheets_like_comment,
                ),
                tint = if (comment.liked) cpHeart else WbTextTertiary,
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = onLikeClick)
                    .padding(7.dp),
            )
            // A zero count is hidden rather than shown as "0".
            if (comment.likesCount > 0) {
                Text(cpCompact(comment.likesCount.toLong()), color = WbTextTertiary, fontSize = 10.sp)
            }
        }
    }
}
