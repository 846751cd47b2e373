package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Clip

private fun readFlag(state: MutableState<Boolean>) = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readText(state: MutableState<String?>) = state.value

private fun writeText(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun noOp() = Unit

private fun readClips(state: State<List<Clip>>) = state.value

private fun clearText(state: MutableState<String?>) = writeText(state, null)

private fun clearIndex(state: MutableState<Int?>) = writeIndex(state, null)

/**
 * The clip id is stored as its string form, and null means nothing is selected.
 */
private fun selectClipIdA(state: MutableState<String?>, clip: Clip) = writeText(state, clip.id.toString())

private fun deleteClipAndClear(
    model: ClipsFeedViewModel,
    state: MutableState<Int?>,
    context: Context,
    clip: Clip,
) {
    // The index is cleared before the delete request starts, so the selection is gone even if the
    // delete later fails. The callback only reports the outcome in a toast.
    clearIndex(state)
    model.deleteClip(clip.id.toString()) { ok, msg -> toastDeleteResult(context, ok, msg) }
}

private fun loadMoreClips(model: ClipsFeedViewModel) = model.loadMoreClips()

private fun selectClipIdB(state: MutableState<String?>, clip: Clip) = writeText(state, clip.id.toString())

private fun deleteClipAndReport(model: ClipsFeedViewModel, context: Context, clip: Clip) {
    model.deleteClip(clip.id.toString()) { ok, msg -> toastDeleteResult(context, ok, msg) }
}

private fun loadMoreClipsAgain(model: ClipsFeedViewModel) = model.loadMoreClips()

private fun setFlagTrue(state: MutableState<Boolean>) = writeFlag(state, true)

private fun setIndexFromInt(state: MutableState<Int?>, value: Int) = writeIndex(state, value)

private fun setFlagTrueAgain(state: MutableState<Boolean>) = writeFlag(state, true)

/**
 * Int.MIN_VALUE has no positive counterpart, so it comes back unchanged, e.g. negate(-5) is 5.
 */
private fun negate(value: Int) = -value

private fun negateAgain(value: Int) = -value

private fun uploadClip(
    model: ClipsFeedViewModel,
    context: Context,
    uri: Uri,
    title: String,
    fsk: String,
) = model.uploadClip(context, uri, title, fsk)

private fun readBoolean(state: State<Boolean>) = state.value

/**
 * The local flag is cleared before the view model's upload state is reset.
 */
private fun resetUploadState(model: ClipsFeedViewModel, state: MutableState<Boolean>) {
    writeFlag(state, false)
    model.resetUpload()
}

private fun readUploadState(state: State<UploadState>) = state.value

private fun readIndex(state: MutableState<Int?>) = state.value

private fun writeIndex(state: MutableState<Int?>, value: Int?) {
    state.value = value
}
