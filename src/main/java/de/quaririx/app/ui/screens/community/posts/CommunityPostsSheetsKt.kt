package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.components.AvatarImage

// The initial falls back to 'W' when the username is empty.
@Composable
private fun CpAvatar(user: CpUser, size: Dp, modifier: Modifier = Modifier) { AvatarImage(user.avatarUrl, modifier, size, user.username.firstOrNull()?.uppercaseChar() ?: 'W', user.avatarColor, showBorder = false) }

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
