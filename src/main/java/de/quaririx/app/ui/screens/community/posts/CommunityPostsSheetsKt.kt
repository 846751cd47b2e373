package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.components.AvatarImage
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary

// The initial falls back to 'W' when the username is empty.
@Composable
internal fun CpAvatar(user: CpUser, size: Dp, modifier: Modifier = Modifier) { AvatarImage(user.avatarUrl, modifier, size, user.username.firstOrNull()?.uppercaseChar() ?: 'W', user.avatarColor, showRing = false) }

/**
 * Report-reason keys paired with the string resources of their labels.
 */
val CpReportReasons = listOf(
    "spam" to R.string.cposts_sheets_reason_spam,
    "nudity" to R.string.cposts_sheets_reason_nudity,
    "violence" to R.string.cposts_sheets_reason_violence,
    "hate" to R.string.cposts_sheets_reason_hate,
    "harassment" to R.string.cposts_sheets_reason_harassment,
    "false_info" to R.string.cposts_sheets_reason_false_info,
    "scam" to R.string.cposts_sheets_reason_scam,
    "ip" to R.string.cposts_sheets_reason_ip,
    "self_harm" to R.string.cposts_sheets_reason_self_harm,
    "minor_safety" to R.string.cposts_sheets_reason_minor_safety,
    "other" to R.string.cposts_sheets_reason_other,
)

// Send step of the boost dialog: checks that a tier is chosen, marks the dialog busy, calls the boost
// endpoint in a coroutine, and then reports success, pending status, or a failure back to the dialog state.
fun cpBoostDialogSend(
  scope: CoroutineScope,
  tierState: MutableState<CpBoostTier?>,
  busyState: MutableState<Boolean>,
  errorState: MutableState<String?>,
  repository: CommunityPostsRepository,
  post: CpPost,
  idemState: MutableState<String>,
  onBooked: (String) -> Unit,
  pendingState: MutableState<Boolean>
) {
  // With no tier chosen, nothing changes: busy and error stay as they were and no request starts.
  val tier = tierState.value ?: return
  busyState.value = true
  errorState.value = null
  scope.launch {
    val boost =
        runCatching {
              repository.boost(
                  post.postId,
                  tier.credits,
                  idemState.value,
              )
            }
            .getOrElse { e ->
              busyState.value = false
              errorState.value = e.friendly()
              // A client error is final; use a new key for the next attempt.
              if (e is CpApiException &&
                  e.httpStatus in 400..499) {
                // Any other failure, such as a 5xx status or an exception that is not a
                // CpApiException, keeps the current key, so a retry is sent with the same one.
                idemState.value = newIdempotencyKey()
              }
              return@launch
            }
    // Busy is cleared before branching, so both pending and booked results leave the dialog idle.
    busyState.value = false
    if (boost.pending) {
      // Boost not yet confirmed; the key is kept for the next attempt.
      pendingState.value = true
      return@launch
    }
    // An idempotent response gets the already-booked text instead of the impressions and credits
    // message.
    onBooked(
        if (boost.idempotent) {
          AppTexte.s(R.string.cposts_sheets_boost_already_booked)
        } else {
          AppTexte.s(
              R.string.cposts_sheets_boost_started,
              tier.impressions,
              tier.credits,
          )
        }
    )
  }
}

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
                        color = CpHeart.copy(alpha = 0.85f),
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
                tint = if (comment.liked) CpHeart else WbTextTertiary,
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
