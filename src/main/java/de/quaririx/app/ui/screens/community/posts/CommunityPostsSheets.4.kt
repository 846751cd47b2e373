package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbSurfaceVariant
import de.quaririx.app.ui.theme.wbTextMuted
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Edits a post's caption. The dialog stays locked from the moment Save is tapped until the caller
 * runs the onDone it receives.
 */
@Composable
fun CpEditDialog(
    post: CpPost,
    onSave: (caption: String, onDone: () -> Unit) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded from the post only on first composition. A later change to post does not reset text
    // the user is editing.
    var caption by remember { mutableStateOf(post.caption) }
    var saving by remember { mutableStateOf(false) }
    AlertDialog(
        // Dismissing is blocked while a save is running
        onDismissRequest = { if (!saving) onDismiss() },
        confirmButton = {
            TextButton(
                enabled = !saving,
                onClick = {
                    if (!saving) {
                        // Set before calling onSave, so a second tap that lands before
                        // recomposition disables the button is dropped by the guard.
                        saving = true
                        // Only onDone clears saving, and it does not close the dialog. If the
                        // caller never calls it, every control and dismissal stay disabled.
                        onSave(caption) { saving = false }
                    }
                }
            ) {
                Text(stringResource(R.string.cposts_save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !saving) { Text(stringResource(R.string.cposts_cancel)) } },
        title = { Text(stringResource(R.string.cposts_edit_post), color = wbTextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            OutlinedTextField(
                value = caption, onValueChange = { caption = it }, modifier = Modifier.fillMaxWidth(), enabled = !saving,
                label = { Text(stringResource(R.string.cposts_caption)) }, singleLine = false, maxLines = 4,
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = wbTextPrimary, unfocusedTextColor = wbTextSecondary, focusedBorderColor = wbElectricBlue, unfocusedBorderColor = wbSurfaceVariant, cursorColor = wbElectricBlue, focusedLabelColor = wbElectricBlue, unfocusedLabelColor = wbTextMuted)
            )
        },
        containerColor = wbSurfaceDark
    )
}

@Composable
internal fun CpFollowButton(
    following: Boolean,
    onClick: () -> Unit,
    label: String = stringResource(if (following) R.string.cposts_sheets_following else R.string.cposts_sheets_follow)
) {
    // Clipping first keeps the fill and the ripple inside the rounded corners. Padding after
    // clickable keeps the padded area tappable.
    Box(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(if (following) Color.White.copy(alpha = 0.10f) else wbElectricBlue)
        .clickable(role = Role.Button, onClick = onClick).padding(horizontal = 14.dp, vertical = 6.dp)) {
        Text(label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun CpFullscreen(title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // With decorFitsSystemWindows = false the dialog draws under the system bars, so the bar
    // padding below keeps content out from under them.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        // The background comes before the bar padding so the card colour also fills behind the
        // bars.
        Column(Modifier.fillMaxSize().background(CpCard).statusBarsPadding().navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                CpCloseButton(onClose = onClose)
                Text(title, color = wbTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            HorizontalDivider(color = CpDivider, thickness = 0.5.dp)
            content()
        }
    }
}
