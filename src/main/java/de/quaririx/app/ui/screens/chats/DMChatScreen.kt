package de.quaririx.app.ui.screens.chats

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.Doppelstern
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.kamera.EditorStart
import de.quaririx.app.ui.kamera.KameraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

private fun ignoreText(text: String) {
}

fun setFlag10(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The selection is cleared before reporting, so the dialog closes regardless of what melden does.
 */
private fun reportMessageAndClose(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, g: String) {
    setMessage40(state, null)
    model.melden(g, message.id)
}

private fun clearSelectedMessage(state: MutableState<DMMessage?>) {
    setMessage40(state, null)
}

private fun clearReportText(state: MutableState<String?>) {
    setString46(state, null)
}

/**
 * The flag is hidden before the callback runs, so the callback sees it already false.
 */
private fun submitAndHide(function: (String) -> Unit, text: String, state: MutableState<Boolean>) {
    setFlag43(state, false)
    function(text)
}

/**
 * Finds the message's position in the current messages list, or -1 when it is not loaded, and
 * scrolls to that position.
 */
private fun scrollToMessage(scope: CoroutineScope, context: Context, uiState: State<DMChatUiState>, listState: LazyListState, messageId: Int) {
    val iterator = getUiState4(uiState).messages.iterator()
    var index = 0
    while (true) {
        if (!iterator.hasNext()) {
            index = -1
            break
        }
        if (iterator.next().id == messageId) {
            break
        }
        index++
    }
    // A message that is not in the loaded list cannot be scrolled to, so the user is told it is
    // older instead.
    if (index >= 0) {
        scope.launch { listState.animateScrollToItem(index) }
    } else {
        showToast(AppTexte, R.string.ce_nachricht_aelter, context = context)
    }
}

private fun hideFlag43(state: MutableState<Boolean>) {
    setFlag43(state, false)
}

private fun hideFlag7(state: MutableState<Boolean>) {
    setFlag7(state, false)
}

private fun hideFlag10(state: MutableState<Boolean>) {
    setFlag10(state, false)
}

private fun getText12(state: MutableState<String?>): String? {
    return state.value
}

private fun closeGame(model: DMChatViewModel) {
    model.closeGame()
}

fun setString13(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun getFlag15(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag16(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFlag18(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag19(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getSendungen(state: State<List<Sendung>>): List<Sendung> {
    return state.value
}

fun getReactions(state: State<Map<Int, List<DmReaktion>>>): Map<Int, List<DmReaktion>> {
    return state.value
}

fun getFlag22(state: State<Boolean>): Boolean {
    return state.value
}

fun getMessage23(state: State<DMMessage>): DMMessage {
    return state.value
}

fun getSettings24(state: State<ChatEinstellungen>): ChatEinstellungen {
    return state.value
}

fun getKatalog25(state: State<EditorKatalog>): EditorKatalog {
    return state.value
}

private fun getFlag27(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag28(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun ignoreText2(text: String) {
}

private fun getEditorStart30(state: MutableState<EditorStart?>): EditorStart? {
    return state.value
}

fun setEditorStart31(state: MutableState<EditorStart?>, start: EditorStart?) {
    state.value = start
}

private fun getMessage33(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

fun setMessage34(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getMessage36(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

private fun setMessage37(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getMessage39(state: MutableState<DMMessage?>): DMMessage? {
    return state.value
}

fun getUiState4(state: State<DMChatUiState>): DMChatUiState {
    return state.value
}

private fun setMessage40(state: MutableState<DMMessage?>, message: DMMessage?) {
    state.value = message
}

private fun getFlag42(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setFlag43(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getString45(state: MutableState<String?>): String? {
    return state.value
}

fun setString46(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun getBeamList47(state: State<List<BeamEmpfaenger>>): List<BeamEmpfaenger> {
    return state.value
}

private fun getFlag48(state: State<Boolean>): Boolean {
    return state.value
}

fun getDoppelstern50(state: State<Doppelstern>): Doppelstern {
    return state.value
}

fun getMap51(state: State<Map<String, Long>>): Map<String, Long> {
    return state.value
}

/**
 * A null uri means nothing was picked and is ignored; a missing MIME type counts as an image, so
 * only "video/..." types take the video path.
 */
private fun onMediaPicked(context: Context, scope: CoroutineScope, editorStart: MutableState<EditorStart?>, showEditor: MutableState<Boolean>, uri: Uri?) {
    if (uri != null) {
        val type = context.contentResolver.getType(uri)
        if ((type ?: "").startsWith("video")) {
            scope.launch { sendVideoPart(context, uri, editorStart, showEditor) }
        } else {
            setEditorStart31(editorStart, EditorStart.Bild(uri))
            setFlag28(showEditor, true)
        }
    }
}

private fun onMediaClicked(model: DMChatViewModel, disabled: Boolean, context: Context, editorStart: MutableState<EditorStart?>, showEditor: MutableState<Boolean>) {
    // Media is offered only with a positive partner id and when not disabled; the editor opens
    // with no start content.
    if (model.partnerUserId > 0 && !disabled) {
        setEditorStart31(editorStart, null)
        setFlag28(showEditor, true)
    } else {
        showToast(AppTexte, R.string.dmchatvm_media_unavailable, context = context)
    }
}

private fun getFlag6(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun sendPickedImage(context: Context, model: DMChatViewModel, uri: Uri?) {
    if (uri != null) {
        // Any exception while building the upload part is caught, so the message is sent on
        // success and a toast is shown on failure, never both.
        val result: Result<MultipartBody.Part> = runCatching { toDmImagePart(context, uri) }
        result.getOrNull()?.let { model.sendImage(it) }
        if (result.isFailure) {
            showToast(AppTexte, R.string.dmchat_image_open_failed, context = context)
        }
    }
}

/**
 * The timestamp keeps each camera upload's file name distinct.
 */
private fun sendCameraImage(model: DMChatViewModel, bitmap: Bitmap?) {
    if (bitmap != null) {
        model.sendImage(toDmImagePart(bitmap, "dm_camera_${System.currentTimeMillis()}.jpg"))
    }
}

fun setFlag7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun onCameraResult(model: DMChatViewModel, state: MutableState<String?>, result: ActivityResult) {
    // -1 is Activity.RESULT_OK
    if (result.resultCode == -1) {
        // Only a Bitmap under the "data" extra is used; any other value sends nothing.
        val obj = result.data?.extras?.get("data")
        var bitmap = if (obj is Bitmap) obj else null
        if (bitmap != null) {
            val effect = getText12(state)
            if (effect != null) {
                // If applying the effect yields null, the unfiltered photo is sent instead.
                bitmap = withDmEffect(bitmap, effect) ?: bitmap
            }
            // The file name prefix records whether an effect was applied, e.g.
            // "dm_effect_<millis>.jpg".
            model.sendImage(toDmImagePart(bitmap, "${if (effect != null) "dm_effect" else "dm_front"}_${System.currentTimeMillis()}.jpg"))
        }
        
        // The chosen effect is cleared after any successful result, even when no bitmap came back;
        // a cancelled result keeps it.
        setString13(state, null)
    }
}

private fun hideFlag19(state: MutableState<Boolean>) {
    setFlag19(state, false)
}

private fun resetFlags(showEditor: MutableState<Boolean>, editorStart: MutableState<EditorStart?>) {
    setFlag28(showEditor, false)
    setEditorStart31(editorStart, null)
}

private fun getFlag9(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Clearing the selection first closes the message menu before the reaction is sent.
 */
private fun reactToMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, e: String) {
    setMessage34(state, null)
    model.reagieren(message, e)
}

private fun replyToMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>) {
    setMessage34(state, null)
    model.antworten(message)
}

/**
 * Contacts are requested before the forward target is set, so the picker opens while they load.
 */
private fun forwardContacts(model: KameraViewModel, message: DMMessage, selectedState: MutableState<DMMessage?>, forwardState: MutableState<DMMessage?>) {
    setMessage34(selectedState, null)
    model.ladeKontakte()
    setMessage37(forwardState, message)
}

private fun copyMessage(context: Context, message: DMMessage, state: MutableState<DMMessage?>) {
    setMessage34(state, null)
    // With no clipboard service nothing is copied, but the "copied" toast is still shown.
    val clipboardManager = context.getSystemService(ClipboardManager::class.java)
    if (clipboardManager != null) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("QuariRix", message.displayText))
    }
    showToast(AppTexte, R.string.dm_kopiert, context = context)
}

/**
 * Hands the message from the selection state to the second state, leaving only one of them set.
 */
private fun editMessage(message: DMMessage, selectedState: MutableState<DMMessage?>, reportState: MutableState<DMMessage?>) {
    setMessage34(selectedState, null)
    setMessage40(reportState, message)
}

private fun clearMessage92(state: MutableState<DMMessage?>) {
    setMessage34(state, null)
}

/**
 * The forward state is cleared before forwarding, so the picker closes even if weiterleiten fails.
 */
private fun forwardMessage(model: DmErweiterungViewModel, message: DMMessage, state: MutableState<DMMessage?>, l: List<*>) {
    setMessage37(state, null)
    model.weiterleiten(message, l)
}

private fun clearMessage97(state: MutableState<DMMessage?>) {
    setMessage37(state, null)
}
