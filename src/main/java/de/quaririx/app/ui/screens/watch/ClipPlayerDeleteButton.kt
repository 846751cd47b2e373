/*
 * Provides the confirm buttons for a clip's destructive actions: a composable that hides the
 * delete prompt and then runs the caller's onDelete, and a class whose invoke draws a button that
 * hides the comment-delete prompt and asks ClipsFeedViewModel to remove the clip's comments. The
 * view model answers through a callback with a count, which becomes a short toast. The prompt
 * flags are MutableState objects owned by the caller; these buttons only set them to false.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

@Composable
internal fun ClipPlayerDeleteButton(
    onDelete: () -> Unit,
    showDelete: MutableState<Boolean>,
) {
    // Keyed on onDelete, so a new callback rebuilds the lambda; showDelete is not a key, so the
    // first state object stays captured.
    val deleteClicked = remember(onDelete) {
        {
            showDelete.value = false
            onDelete()
        }
    }
    AktionsKnopf(
        onClick = deleteClicked,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFFEF4444),
        ),
        content = { Text(stringResource(R.string.clipsfeed_delete_clip)) },
    )
}

internal class ClipPlayerDeleteButton(
    private val viewModel: ClipsFeedViewModel,
    private val clip: Clip,
    private val pageContext: Context,
    private val showCommentDelete: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // showCommentDelete is not a key, but it is a constructor field and fixed for each
        // instance anyway.
        val onClick = remember(viewModel, clip, pageContext) {
            {
                this.deleteComments(viewModel, clip, showCommentDelete, pageContext)
                Unit
            }
        }
        AktionsKnopf(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFF59E0B)
            ),
            content = { Text(stringResource(R.string.clipsfeed_delete_comments)) }
        )
    }

    private fun deleteComments(
        viewModel: ClipsFeedViewModel,
        clip: Clip,
        showCommentDelete: MutableState<Boolean>,
        pageContext: Context
    ) {
        showCommentDelete.value = false
        viewModel.deleteClipComments(
            clipId = clip.id,
            onResult = { deleted -> showCommentDeleteToast(pageContext, deleted) }
        )
    }

    private fun showCommentDeleteToast(context: Context, deleted: Int) {
        Toast.makeText(
            context,
            if (deleted >= 0) {
                AppTexte.s(R.string.clipsfeed_comments_deleted, deleted)
            } else {
                AppTexte.s(R.string.clipsfeed_error)
            },
            Toast.LENGTH_SHORT,
        ).show()
    }
}
