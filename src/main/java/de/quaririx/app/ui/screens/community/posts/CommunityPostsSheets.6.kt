package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.WbSurfaceDark
import kotlinx.coroutines.delay

/**
 * Closing the dialog within one second cancels the effect, so no view is counted. A new postId
 * restarts the timer for the new post.
 */
@Composable
fun CpPostDetailDialog(
    post: CpPost, actions: CpActions, onCountView: (CpPost) -> Unit, onClose: () -> Unit,
) {
    // Zoom starts on and is not keyed to the post, so its setting carries over if the post changes
    // while the dialog stays open.
    var zoom by remember { mutableStateOf(true) }
    // Counts a view once the post has stayed open for a second.
    LaunchedEffect(post.postId) { delay(1000); onCountView(post) }
    CpFullscreen(stringResource(R.string.cposts_sheets_post), onClose) {
        CpPostDetailContent(post = post, actions = actions, zoom = zoom, onZoomToggle = { zoom = !zoom })
    }
}

@Composable
fun CpPostMenuSheet(
    post: CpPost, onEdit: () -> Unit, onBoost: () -> Unit, onDelete: () -> Unit,
    onReport: () -> Unit, onHide: () -> Unit, onFollow: () -> Unit,
    onCopyLink: () -> Unit, onProfile: () -> Unit, onMessage: (CpPost) -> Unit, onDismiss: () -> Unit,
) {
    val clip = LocalContext.current
    val isSelf = post.author.isSelf()
    // This is resolved here because stringResource only works during composition, while the
    // copy-link handler runs outside it.
    val linkCopied = stringResource(R.string.cposts_sheets_link_copied)
    LichtvorhangBlatt(onDismiss = onDismiss, containerColor = WbSurfaceDark) {
        CpPostMenuContent(isSelf, post, onEdit, onBoost, onDelete, onReport, onHide, onFollow, clip, onMessage, linkCopied, onCopyLink, onProfile)
    }
}

@Composable
fun CpProfileDialog(
    profile: CpProfile, tab: String, isOwn: Boolean, onTab: (String) -> Unit, onFollow: (CpUser) -> Unit,
    onMessage: () -> Unit, onOpenPost: (CpPost) -> Unit, onClose: () -> Unit,
) {
    CpFullscreen(profile.user.username, onClose) {
        CpProfileContent(profile.user, profile, onFollow, onMessage, tab, onTab, isOwn, onOpenPost)
    }
}

@Composable
fun CpReportSheet(onSubmit: (String, String) -> Unit, onDismiss: () -> Unit) {
    // Reason stays null until one is picked. Both fields reset whenever the sheet leaves
    // composition.
    var reason by remember { mutableStateOf<String?>(null) }
    var detail by remember { mutableStateOf("") }
    LichtvorhangBlatt(onDismiss = onDismiss, containerColor = WbSurfaceDark) {
        CpReportContent(onSubmit, reason, { reason = it }, detail, { detail = it })
    }
}

@Composable
fun CpSavedDialog(posts: List<CpPost>, isOwn: Boolean, onOpenPost: (CpPost) -> Unit, onClose: () -> Unit) {
    CpFullscreen(stringResource(R.string.cposts_sheets_saved), onClose) {
        CpSavedContent(isOwn, posts, onOpenPost)
    }
}
