/*
 * Builds the clip options menu as a column of four full-width text buttons: edit, toggle public or
 * private, delete comments and delete clip. Each button first closes the menu through showMenu,
 * then either raises one of the caller's dialog flags or, for visibility, asks ClipsFeedViewModel
 * to flip the clip's state. The caller owns every MutableState flag; this menu writes them, and
 * reads isPublic to choose the toggle's icon and label.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte

@Composable
internal fun ClipPlayerMenuContent(
    viewModel: ClipsFeedViewModel,
    clip: Clip,
    pageContext: Context,
    isPublic: MutableState<Boolean>,
    showCommentDelete: MutableState<Boolean>,
    showEdit: MutableState<Boolean>,
    showDelete: MutableState<Boolean>,
    showMenu: MutableState<Boolean>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The menu flag is cleared before the edit flag is set, so only the edit dialog stays
        // open.
        val openEdit = remember { { showMenu.value = false; showEdit.value = true } }
        TextButton(
            onClick = openEdit,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.clip_edit_title))
        }
        // The keys include the isPublic state object, not its value, so the lambda reads the
        // current value at click time instead of being rebuilt on each toggle.
        val toggleVisibility = remember(viewModel, clip, isPublic, pageContext) {
            {
                showMenu.value = false
                // Requests the opposite of the current value; isPublic is flipped only when the
                // callback reports ok, so a failed call leaves the label unchanged and shows no
                // toast.
                viewModel.setClipVisibility(clip.id, !isPublic.value) { ok ->
                    if (ok) {
                        isPublic.value = !isPublic.value
                        Toast.makeText(
                            pageContext,
                            if (isPublic.value) {
                                AppTexte.s(R.string.clipsfeed_clip_published)
                            } else {
                                AppTexte.s(R.string.clipsfeed_clip_hidden)
                            },
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
        }
        TextButton(
            onClick = toggleVisibility,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Icon and label describe the action, not the state: a public clip shows the hide icon
            // and the hide text.
            Icon(
                imageVector = if (isPublic.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                if (isPublic.value) {
                    stringResource(R.string.clipsfeed_hide_private)
                } else {
                    stringResource(R.string.clipsfeed_publish)
                },
            )
        }
        val openCommentDelete = remember {
            {
                showMenu.value = false
                showCommentDelete.value = true
            }
        }
        TextButton(
            onClick = openCommentDelete,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.clip_delete_comment))
        }
        val openDeleteDialog = remember {
            {
                showMenu.value = false
                showDelete.value = true
            }
        }
        TextButton(
            onClick = openDeleteDialog,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.clipsfeed_delete_clip))
        }
    }
}
