package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Server answer to a feed post comment (`postOrbitPostComment`'s onDone; the decompiled name comes
 * from UploadScreenPairCallback, classId 1). [versandKey] names the comment field, [onCommentPosted]
 * gets the new comment count, [gesendet] is the text that was sent, [comments] is the sheet's list
 * and [draftWert] its input. On failure nothing changes; on success the field is cleared, the list
 * reloaded and the server's count (else the list size) reported.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun onFeedCardVisibilityChanged(
    versandKey: String,
    onCommentPosted: Function1<*, *>,
    scope: CoroutineScope,
    gesendet: String,
    viewModel: StreamFeedViewModel,
    postId: Int,
    comments: MutableState<*>,
    draftWert: MutableState<*>,
    ok: Boolean,
    anzahl: Int?,
) {
    if (!ok) return
    val liste = comments as MutableState<List<Map<String, String>>>
    entwurfSetzen(versandKey, draftWert as MutableState<TextFieldValue>, TextFieldValue(""))
    scope.launch {
        loadPostComments(viewModel, postId, liste)
        (onCommentPosted as (Int) -> Any?)(anzahl ?: liste.value.size)
    }
}
