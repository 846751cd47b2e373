package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip

/**
 * Rückfrage vor dem Leeren der Kommentare eines eigenen Clips (JOBS 28, Verwaltung des Clips):
 * bestätigt wird über [ClipPlayerDeleteButton], der sie über [ClipsFeedViewModel.deleteClipComments]
 * löscht und die Anzahl als Toast meldet.
 */
@Composable
internal fun ClipKommentareLeerenDialog(viewModel: ClipsFeedViewModel, clip: Clip, showCommentDelete: MutableState<Boolean>) {
    if (!showCommentDelete.value) return
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { showCommentDelete.value = false },
        title = { Text(stringResource(R.string.clipsfeed_delete_comments_q)) },
        confirmButton = { ClipPlayerDeleteButton(viewModel, clip, context, showCommentDelete)() },
        dismissButton = {
            TextButton(onClick = { showCommentDelete.value = false }) { Text(stringResource(R.string.clipsfeed_cancel)) }
        },
    )
}
